/*
 * Single-select counterpart of the history tap: it puts the tapped keyword, or an empty one for
 * the last row, into the search box, closes the history panel, resets startLine to 1, clears the
 * adapter for the current referType and updates the search panel.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

	final ReferenceSelectActivity activity;
	
	
	SuggestionItemClickListener(ReferenceSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The last row empties the keyword rather than reading its own text.
		if (position == activity.historyAdapter.getCount() - 1) {
			activity.searchKeyword = "";
			activity.searchEditText.setText("");
		} else {
			TextView textView = (TextView) view;
			activity.searchKeyword = textView.getText().toString();
			activity.searchEditText.setText(activity.searchKeyword);
		}

		activity.searchKeyword = activity.searchEditText.getText().toString();
		activity.searchResultList.setVisibility(View.GONE);
		activity.searchCancelButton.setVisibility(View.GONE);
		activity.searchEditText.resetStyle();
		activity.setListVisible(true);
		activity.startLine = 1;
		if(activity.referType == 0){
			activity.adapter.clearItems();
			activity.refreshList();
		}else if(activity.referType == 1){
			activity.listAdapter.clear();
			activity.listAdapter.notifyDataSetChanged();
		}
		activity.updateSearchPanel();
		// searching is lowered and searchActive raised after the reload, the same end state the
		// editor's submit path leaves.
		activity.searching = false;
		activity.searchActive = true;
	}
	
}
