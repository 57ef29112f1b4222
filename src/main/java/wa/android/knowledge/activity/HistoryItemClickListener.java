/*
 * Runs a fresh search when a history row is tapped. The row text becomes the keyword, the page
 * resets to 1, a progress dialog shows and the first page is requested. Then the search overlay
 * views are hidden.
 */
package wa.android.knowledge.activity;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final KnowledgeMainActivity activity;

	HistoryItemClickListener(KnowledgeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The 全部 row, which is appended last to the history, searches with an empty keyword.
		if(activity.searchHistory.get(position).equals("全部")) {
			activity.searchKeyword = "";
		} else {
			activity.searchKeyword = activity.searchHistory.get(position);
		}
		activity.searchEditText.setText(activity.searchKeyword);
		activity.pageNo = 1;
		activity.searchEditText.resetStyle();
		activity.progressDialog.show();
		activity.requestKnowledgePage(activity.searchKeyword, activity.pageNo, activity.pageSize,
				activity.new ListCallback("searchKnowledgeListAction"));
		activity.searchCancelButton.setVisibility(View.GONE);
		activity.searchListView.setVisibility(View.GONE);
		activity.bottomPanel.setVisibility(View.GONE);
	}
}
