/*
 * Runs a search when a row of the search list is tapped. It puts the customer adapter back on the
 * list and takes the search text from the tapped row. It then empties the current groups and
 * children, hides the search list, shows the progress dialog and reloads the customer list, and
 * finally marks the search as done.
 */
package wa.android.customer.customerRefer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class CustomerReferSearchClickListener implements AdapterView.OnItemClickListener {
	final CustomerMainReferSelActivity activity;

	CustomerReferSearchClickListener(CustomerMainReferSelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.customerListView.setAdapter(activity.adapter);
		// The last row of the search list clears the search text instead of using its own label.
		if (position == (activity.searchListAdapter.getCount() - 1)) {
			activity.searchStr = "";
			activity.searchEditText.setText(activity.searchStr);
		} else {
			activity.searchStr = ((TextView) view).getText().toString();
			activity.searchEditText.setText(activity.searchStr);
		}
		activity.cstchild.clear();
		activity.cstgroup.clear();
		activity.adapter.notifyDataSetChanged();

		activity.searchListView.setVisibility(View.GONE);
		activity.searchEditText.resetStyle();
		activity.loginProgressDialog.show();
		activity.customerContentLayout.setVisibility(View.VISIBLE);
		activity.getCustomerList();
		activity.isSearching = false;
		activity.isSearched = true;
	}

}
