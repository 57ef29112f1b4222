/*
 * Leaves search mode when cancel is tapped. It restores the last submitted keyword, hides the
 * history list, hides the bottom panel 300 ms later, and then shows either the no-data panel or
 * the result list.
 */
package wa.android.knowledge.activity;

import android.os.Handler;
import android.view.View;

class CancelSearchClickListener implements View.OnClickListener {
	final KnowledgeMainActivity activity;

	CancelSearchClickListener(KnowledgeMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.searchEditText.setText(activity.searchKeyword);
		activity.searching = false;
		activity.searchEditText.resetStyle();
		activity.searchCancelButton.setVisibility(View.GONE);
		Handler handler = new Handler();
		handler.postDelayed(new HideSearchViewRunnable(this), 300);
		activity.searchListView.setVisibility(View.GONE);
		// listState 1 records that the no-data panel was showing before search mode began.
		if(activity.listState == 1) {
			activity.nodataPanel.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		} else {
			activity.listView.setVisibility(View.VISIBLE);
		}
	}
	
}
