/*
 * Turns a long press at a flat list position into a group index and a child index. It then offers
 * edit, delete and cancel through an AttachmentOptionsListener that receives both indices.
 */
package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * 长按项目列表中有编辑明细,删除明细选项
 *
 */
 class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final WACustomerAttachmentListActivity activity;

	 ItemLongClickListener(WACustomerAttachmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		int originPosition = position;
		int currentGroupIndex = 0;
		int currentChindIndex = 0;
		int groupResetPosition = 0;
		boolean isFound = false;
		for (List<AttachmentItem> group : activity.groupedItems) {
			// Each group spans one header plus its children, and positions start at 1. With groups
			// of 3 and 2 items, position 3 stays in group 0 (3 ≤ 4) with child index 3. Position 5
			// moves on to group 1 with reset 4, which gives 1, the header, so the press is left
			// unhandled.
			if (originPosition > 1 + group.size() + groupResetPosition) {
				groupResetPosition += 1 + group.size();
				currentGroupIndex += 1;
			} else {
				currentChindIndex = originPosition - groupResetPosition;
				if (currentChindIndex == 1) {
					return false;
				}
				isFound = true;
				break;
			}
		}
		if (isFound) {
			currentChindIndex -= 2; // group and listview start index is 1,children
			// and groupedItems start index is 0
		}
		final int fchildIndex = currentChindIndex;
		final int fgroupIndex = currentGroupIndex;

		final Intent intent = new Intent();
		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		alertDialogBuilder.setTitle("选择操作");
		String[] menus = new String[] { "编辑明细", "删除明细", "取消" };

		alertDialogBuilder.setItems(menus, new AttachmentOptionsListener(this, intent, fgroupIndex, fchildIndex)).show();
		// Returns true, so the long click is reported as consumed.
		return true;
	}
}
