/*
 * Reacts to the search box's action events by switching the clue screen between its history view
 * and its result list. Event 1 opens the history. Events 2 and 3 submit the typed text, save it to
 * history, clear the current groups and request a new list. Other events are ignored.
 */
package wa.android.clue.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import wa.android.common.view.WAEXLoadListView;
import wa.android.common.view.WAEditText;
import wa.u8.crm.mk.R;

class SearchInputListener implements WAEditText.OnActionListener {
    final ClueMainActivity activity;
	SearchInputListener(ClueMainActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onAction(int event) {
		switch(event) {
		// Entering search hides the result list, the no-data and content panels and all three
		// bottom button layouts. It also turns off the load style, so the history list stands
		// alone.
		case 1:
			activity.searchMode = true;
			activity.searchCancelButton.setVisibility(View.VISIBLE);
			activity.searchListView.setVisibility(View.VISIBLE);
			activity.loadSearchHistory();
			activity.expandableListView.setVisibility(View.GONE);
			((WAEXLoadListView)activity.expandableListView).setSupportLoadStyle(false); 
			((LinearLayout)activity.findViewById(R.id.nodataPanel)).setVisibility(View.GONE);
			((LinearLayout)activity.findViewById(R.id.clueMain_content_panel)).setVisibility(View.GONE);
			((LinearLayout)activity.findViewById(R.id.bottom_btn1Layout)).setVisibility(View.GONE);
			((LinearLayout)activity.findViewById(R.id.bottom_btn2Layout)).setVisibility(View.GONE);
			((LinearLayout)activity.findViewById(R.id.bottom_btn3Layout)).setVisibility(View.GONE);
			break;
		case 2:			
			activity.searchCondition = activity.searchEditText.getText().toString();
			// An empty text submits nothing and leaves the history view open.
			if(!"".equals(activity.searchCondition)) {
				activity.expandableListView.setAdapter(activity.adapter);
				activity.saveSearchHistory(activity.searchCondition);
				activity.childList.clear();
				activity.groupList.clear();
				activity.adapter.notifyDataSetChanged();
				activity.searchListView.setVisibility(View.GONE);				
				// The soft keyboard is hidden here, unlike in event 3.
				InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);	
				activity.progressDialog.show();
				activity.requestClueList();
				activity.searchMode = false;
			}
			break;
		case 3:
			activity.searchCondition = activity.searchEditText.getText().toString();
			if(!"".equals(activity.searchCondition)) {				
				activity.saveSearchHistory(activity.searchCondition);
				activity.searchListView.setVisibility(View.GONE);				
				activity.childList.clear();
				activity.groupList.clear();
				activity.adapter.notifyDataSetChanged();
				activity.searchMode = false;
				activity.expandableListView.setAdapter(activity.adapter);
				activity.progressDialog.show();
				activity.requestClueList();
				// After the request starts, the list is scrolled back to the top; unlike event 2,
				// the keyboard is left as it is.
				activity.expandableListView.setSelection(0);
			}
			break;
		default:
			break;
		}
	}
}
