/*
 * Reacts to an item picked from a list menu: for the title 删除 it looks up the selected detail
 * row's id and asks for confirmation before deleting.
 */
package wa.android.common.dynamicobject.detailline;

import wa.android.common.dynamicobject.objectlist.ObjectGroup;
import wa.android.common.ui.DialogUtil;
import wa.android.common.ui.ListItemSelectListener;

class DeleteActionListener implements ListItemSelectListener {

	final WAObjectDetaillineActivityForShowAndEdit activity;

	DeleteActionListener(WAObjectDetaillineActivityForShowAndEdit activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(String title, int position) {
		if (title.equals("删除")) {
			// The row comes from the activity's stored group and child positions, not from the
			// menu position argument.
			final String subObjectid= ((ObjectGroup) activity.details
					.get(activity.groupPosition)).getValue(activity.childPosition, "id");
            DialogUtil.showOkCancel("确定要删除所选的明细行吗？",
    				activity, new DeleteConfirmListener(this, subObjectid));			
		} 
	}
}
