/*
 * Reacts to WAEditText action codes in ReferenceSelectActivity. Code 1 opens the search history
 * panel unless searching is set; codes 2 and 3 both read the typed keyword and, if it is
 * non-empty, save it to history, close the panel, reset startLine to 1, clear the adapter for the
 * current referType and update the search panel. The two codes differ only in the order of these
 * steps.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.view.View;
import android.widget.LinearLayout;

import wa.android.common.ResourceIds;
import wa.android.common.view.WAEditText;

class SearchEditorActionListener implements WAEditText.OnActionListener {

	final ReferenceSelectActivity activity;
	
	SearchEditorActionListener(ReferenceSelectActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAction(int action) {

		switch (action) {
		case 1:
			// The history panel opens only while searching is false.
			if (!activity.searching) {
				activity.searchActive = true;

				activity.searchCancelButton.setVisibility(View.VISIBLE);
				activity.searchResultList.setVisibility(View.VISIBLE);
				activity.loadSearchHistory();
				
				((LinearLayout) activity.findViewById(ResourceIds.IdRes.ReferenceSelect_nodataPanel)).setVisibility(View.GONE);
				activity.setListVisible(false);
			}
			break;
		case 2:
			activity.searchKeyword = activity.searchEditText.getText().toString();
			// An empty keyword does nothing, so the history panel stays open.
			if (!"".equals(activity.searchKeyword)) {
				activity.saveSearchHistory(activity.searchKeyword);
				activity.searchResultList.setVisibility(View.GONE);
				activity.searchCancelButton.setVisibility(View.GONE);
				activity.setListVisible(true);
				activity.searchEditText.resetStyle();

				// startLine goes back to 1 so paging restarts from the top for the new keyword.
				activity.startLine = 1;
				if(activity.referType == 0){
					activity.adapter.clearItems();
					activity.refreshList();
				}else if(activity.referType == 1){
					activity.listAdapter.clear();
					activity.listAdapter.notifyDataSetChanged();
				}
				activity.updateSearchPanel();
				activity.searching = false;
				activity.searchActive = true;
			}
			break;
		case 3:
			activity.searchKeyword = activity.searchEditText.getText().toString();
			if (!"".equals(activity.searchKeyword)) {
				activity.saveSearchHistory(activity.searchKeyword);
				activity.searchResultList.setVisibility(View.GONE);
				activity.searchCancelButton.setVisibility(View.GONE);
				activity.setListVisible(true);
				activity.searching = false;
				activity.searchActive = true;

				activity.startLine = 1;
				activity.searchEditText.resetStyle();
				if(activity.referType == 0){
					activity.adapter.clearItems();
					activity.refreshList();
				}else if(activity.referType == 1){
					activity.listAdapter.clear();
					activity.listAdapter.notifyDataSetChanged();
				}
				activity.updateSearchPanel();
			}
			break;
		}
	}
	
	
}
