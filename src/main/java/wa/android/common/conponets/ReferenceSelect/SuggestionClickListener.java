/*
 * Runs a search from a tapped history row in ReferenceMultiSelectActivity: it fills the search
 * box, closes the history panel, rewinds to page 1, clears the adapter for the current referType
 * and requests the page.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SuggestionClickListener implements AdapterView.OnItemClickListener {

	final ReferenceMultiSelectActivity activity;
	
	
	SuggestionClickListener(ReferenceMultiSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The last history row clears the search text instead of using its label, so the search
		// runs with an empty condition.
		if (position == activity.historyAdapter.getCount() - 1) {
			activity.searchCondition = "";
			activity.searchEditText.setText("");
		} else {
			TextView textView = (TextView) view;
			activity.searchCondition = textView.getText().toString();
			activity.searchEditText.setText(activity.searchCondition);
		}

		// Reading the text back from the edit box makes searchCondition match exactly what the box
		// holds.
		activity.searchCondition = activity.searchEditText.getText().toString();
		activity.historyListView.setVisibility(View.GONE);
		activity.searchCancelButton.setVisibility(View.GONE);
		activity.searchEditText.resetStyle();
		activity.setListVisible(true);
		// pageIndex returns to 1 before requestPage so the list callback treats the reply as a
		// first page.
		activity.pageIndex = 1;
		if (activity.referType == 0) {
			activity.itemAdapter.clearItems();
			activity.updateAdapters();
		} else if (activity.referType == 1) {
			activity.mapAdapter.clear();
			activity.mapAdapter.notifyDataSetChanged();

		}
		activity.requestPage();
		activity.isLoading = false;
		activity.isRefreshing = true;
	}

}
