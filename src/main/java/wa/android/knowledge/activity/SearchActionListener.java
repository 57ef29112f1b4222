/*
 * Handles the search box's action codes. Code 1 enters search mode, hiding the result panels and
 * filling the history list from saved preferences, unless resultsReady is set. Codes 2 and 3
 * submit a non-empty keyword: they save it to history, reset to page 1, request the first page and
 * hide the search overlay. An empty submission only stores the empty keyword, and any other code
 * is ignored.
 */
package wa.android.knowledge.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;

import app.android.common.activity.ServiceActivity;
import wa.android.common.view.WAEditText;
import wa.u8.crm.mk.R;

class SearchActionListener implements WAEditText.OnActionListener {
	final KnowledgeMainActivity activity;

	SearchActionListener(KnowledgeMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onAction(int action) {
		switch(action) {
		case 3:
			activity.searchKeyword = activity.searchEditText.getText().toString();
			if(!activity.searchEditText.getText().toString().equals("")) {
				activity.searching = false;
				activity.saveSearchHistory();
				activity.pageNo = 1;
				activity.searchEditText.resetStyle();
				activity.searchCancelButton.setVisibility(View.GONE);
				activity.progressDialog.show();
				activity.requestKnowledgePage(activity.searchKeyword, activity.pageNo, activity.pageSize, 
						activity.new ListCallback("searchKnowledgeListAction"));
				activity.bottomPanel.setVisibility(View.GONE);
				activity.searchListView.setVisibility(View.GONE);
			}
			break;
		case 1:
			if(!activity.resultsReady) {
				activity.searching = true;
				activity.searchCancelButton.setVisibility(View.VISIBLE);
				activity.bottomPanel.setVisibility(View.GONE);
				// Setting listState to 1 lets the cancel listener later bring back the no-data
				// panel instead of the list.
				if(activity.nodataPanel.getVisibility() == View.VISIBLE) {
					activity.nodataPanel.setVisibility(View.GONE);
					// remember that the no-data panel was showing
					activity.listState = 1;
				}
				activity.listView.setVisibility(View.GONE);
				activity.searchListView.setVisibility(View.VISIBLE);
				
				// The list is cleared first, so repeated entries into search mode do not pile up
				// duplicate rows.
				activity.searchHistory.clear();
				String grpID = ServiceActivity.readPreference("GROUP_ID");
				String userID = ServiceActivity.readPreference("USER_ID");
				// The preferences file is per user and group; for example, user u1 in group g2
				// reads u1_g2_crm_knowledgesearchhistory.
				String pre = userID + "_" + grpID + "_crm_knowledgesearchhistory";
				SharedPreferences sp = activity.getSharedPreferences(pre, Activity.MODE_PRIVATE);
				// Keys "1" to "5" hold at most five saved keywords. Missing keys are skipped, so
				// fewer rows may show.
				for(int i = 1; i <= 5; i++) {
					String temp = sp.getString(Integer.valueOf(i).toString(), null);
					if(temp != null) {
						activity.searchHistory.add(temp);
					}
				}
				activity.searchHistory.add("全部");
				activity.searchListView.setAdapter(new ArrayAdapter<String>(activity.getBaseContext(), R.layout.layout_searchhistorylist, activity.searchHistory));
			}
			// The flag is reset even when entry was skipped, so the next action 1 opens search
			// mode.
			activity.resultsReady = false;
			break;
		case 2:
			activity.searchKeyword = activity.searchEditText.getText().toString();
			if(!activity.searchKeyword.equals("")) {
				activity.searching = false;
				activity.saveSearchHistory();
				activity.pageNo = 1;
				activity.searchEditText.resetStyle();
				activity.progressDialog.show();
				activity.requestKnowledgePage(activity.searchKeyword, activity.pageNo, activity.pageSize,
						activity.new ListCallback("searchKnowledgeListAction"));
				activity.searchCancelButton.setVisibility(View.GONE);
				activity.searchListView.setVisibility(View.GONE);
				activity.bottomPanel.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

}
