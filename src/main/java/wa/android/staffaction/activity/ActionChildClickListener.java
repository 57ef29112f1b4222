/*
 * Opens the detail screen for a tapped action row in the grouped list, or shows a no-permission
 * toast when the basic permission check fails. The row's ListItemData is looked up in the
 * activity's childItems by group and child position. Four of its fields, plus the activity's
 * editable and fromReference flags, travel to ActionDetailActivity as intent extras.
 */
package wa.android.staffaction.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import wa.android.common.ui.item.ListItemData;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ActionChildClickListener implements
		ExpandableListView.OnChildClickListener {
	final ActionMainActivity activity;

	ActionChildClickListener(ActionMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if (PermissionManager.getInstance(
				activity, null).isBasicPermitted("CB08_03")) {
			parent.setFocusable(true);
			parent.setFocusableInTouchMode(true);
			Intent intent = new Intent();
			// childItems must hold one List of ListItemData per group; detail, name, mark and
			// remark go out under the keys data, name, type and crter.
			intent.putExtra(
					"data",
					((ListItemData) ((List<?>) activity.childItems
							.get(groupPosition))
							.get(childPosition)).getDetail());
			intent.putExtra(
					"name",
					((ListItemData) ((List<?>) activity.childItems
							.get(groupPosition))
							.get(childPosition)).getName());
			intent.putExtra(
					"type",
					((ListItemData) ((List<?>) activity.childItems
							.get(groupPosition))
							.get(childPosition)).getMark());
			intent.putExtra(
					"crter",
					((ListItemData) ((List<?>) activity.childItems
							.get(groupPosition))
							.get(childPosition)).getRemark());

			intent.putExtra("editable", activity.editable);
			intent.putExtra("referFlag", activity.fromReference);
			intent.setClass(activity, ActionDetailActivity.class);
			// The new screen reuses the launch flags of the intent that started
			// ActionMainActivity.
			intent.setFlags(activity.getIntent().getFlags());
			activity.startActivity(intent);
		} else {
			activity.toastMsg(activity.getResources().getString(
					R.string.no_permission));
		}

		// Returning false reports the click as not consumed, so the list's default child-click
		// handling still runs.
		return false;
	}
}
