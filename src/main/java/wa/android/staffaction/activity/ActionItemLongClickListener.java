/*
 * Turns a long press on the flattened action list into a group and child index. Unless the screen
 * was opened for reference, it then offers edit, delete and cancel in a dialog whose choices
 * ActionOperationListener handles.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ActionItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	final ActionMainActivity activity;

	ActionItemLongClickListener(ActionMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// map the flat list position to a group and child index;
		// every group occupies one title row before its children
		position--;
		int groupPos = 0;
		int groupPosBase = 0;
		int childPos = 0;
		int i = 0;
		// Example with two groups of 2 and 3 children and position 4 after the decrement: group 0
		// spans 0 to 2, so groupPos becomes 1 and groupPosBase 3; in group 1, 4 minus 3 is 1,
		// giving childPos 0.
		while (i < this.activity.childItems.size()) {
			List<?> list = (List<?>) this.activity.childItems
					.get(i);
			if (position >= groupPosBase + 1 + list.size()) {

				groupPos++;
				groupPosBase += list.size() + 1;
			} else {
				// A press on a group's title row returns false, leaving the long press unconsumed
				// and opening no dialog.
				if (position - groupPosBase == 0) {
					return false;
				}
				childPos = position - groupPosBase - 1;
				break;
			}
			i++;
		}
		Intent intent = new Intent();
		if (!this.activity.fromReference) {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);
			builder.setTitle("选择操作");
			String[] localStrings = new String[3];
			localStrings[0] = "编辑行动";
			localStrings[1] = "删除行动";
			localStrings[2] = "取消";
			// Item order matters: index 0 is edit and index 1 is delete in
			// ActionOperationListener, and the cancel entry at index 2 matches no case there.
			builder.setItems(localStrings, new ActionOperationListener(
					this, intent, groupPos, childPos)).show();
		}
		return true;
	}

}
