/*
 * Item tap handler for ReferenceMultiSelectActivity that flips an item's checked state and
 * refreshes the views, keeping selectedIds in step with the item flags for referType 0.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.view.View;
import android.widget.AdapterView;

class MultiSelectItemClickListener implements AdapterView.OnItemClickListener {
	
	final ReferenceMultiSelectActivity activity;
	
	MultiSelectItemClickListener(ReferenceMultiSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(activity.referType == 0){
			// The adapter index is position minus one, so tapping list row 1 toggles adapter item
			// 0.
			activity.itemAdapter.toggleItem(position - 1);
			
			ReferItem selectedItem = (ReferItem) activity.itemAdapter.getItem(position - 1);
			// selectedIds follows the flag just toggled, and the page callback rebuilds each
			// item's selected flag from this set when rows are reloaded.
			if(selectedItem.selected){
				activity.selectedIds.add(selectedItem.referId);
			}else{
				activity.selectedIds.remove(selectedItem.referId);
			}
			activity.updateAdapters();
		}else if(activity.referType == 1){
			activity.mapAdapter.toggleCheck(position - 1);
			activity.showLoadResult();
		}
		
	}
	

}
