/*
 * Runs a search from a tapped search-history row. The last row clears the condition and any other
 * row uses its own text; the list is then emptied and reloaded from the server.
 */
package wa.android.clue.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FilterItemClickListener implements AdapterView.OnItemClickListener {	
	final ClueMainActivity activity;
	FilterItemClickListener(ClueMainActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		activity.expandableListView.setAdapter(activity.adapter);
		// The last position is compared with getCount() - 1, so the history adapter must keep its
		// clearing entry at the end.
		if(position == activity.searchHistoryAdapter.getCount() - 1) {
			activity.searchCondition = "";
			activity.searchEditText.setText("");
		} else {
			activity.searchCondition = ((TextView)v).getText().toString();
			activity.searchEditText.setText(activity.searchCondition);
		}
		activity.childList.clear();
		activity.groupList.clear();
		activity.adapter.notifyDataSetChanged();		
		activity.searchListView.setVisibility(View.GONE);		
		activity.progressDialog.show();
		activity.searchEditText.resetStyle();
		activity.requestClueList();
		activity.searchMode = true;
	}
}
