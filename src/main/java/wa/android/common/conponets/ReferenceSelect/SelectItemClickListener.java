/*
 * Row tap handler for ReferenceSelectActivity that toggles the single selection in the adapter
 * chosen by referType and then redraws the list.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.view.View;
import android.widget.AdapterView;

class SelectItemClickListener implements AdapterView.OnItemClickListener {

	final ReferenceSelectActivity activity;

	SelectItemClickListener(ReferenceSelectActivity activity) {
		this.activity = activity;
	}
 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(activity.referType == 0){
			// Position minus one gives the adapter index, e.g. list row 1 toggles item 0.
			activity.adapter.toggleSelected(position - 1);
			activity.refreshList();
		}else if(activity.referType == 1){
			activity.listAdapter.toggleCheck(position - 1);
			activity.onLoadFinished();
			
		}
		
	}

}
