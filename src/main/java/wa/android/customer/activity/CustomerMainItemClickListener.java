/*
 * Handles a tap on a search-history row. It sets or clears the search text, empties the grouped
 * list, hides the history and shows the content panel with a progress dialog, then reloads the
 * list.
 */
package wa.android.customer.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CustomerMainItemClickListener implements
		AdapterView.OnItemClickListener {
	final CustomerMainActivity activity;

	CustomerMainItemClickListener(CustomerMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.activity.expandableList.setAdapter(this.activity.listAdapter);
		// The last history row acts as the clear entry: with 5 rows, position 4 resets the
		// condition to empty. Any other row must be a TextView, and its text becomes the new
		// search condition.
		if (position == this.activity.historyAdapter.getCount() - 1) {
			this.activity.searchCondition = "";
			this.activity.searchEditText.setText("");
		} else {
			activity.searchCondition = ((TextView) view).getText().toString();
			activity.searchEditText.setText(activity.searchCondition);
		}
		activity.groupedItems.clear();
		activity.groupNames.clear();
		activity.listAdapter.notifyDataSetChanged();
		activity.searchList.setVisibility(View.GONE);
		activity.progressDialog.show();
		activity.contentPanel.setVisibility(View.VISIBLE);
		activity.searchEditText.resetStyle();
		activity.loadList();
		// Both flags are set only after loadList has been called.
		activity.searchMode = false;
		activity.searchPending = true;
	}
}
