/*
 * Acts on the choice made in the long-press dialog for one action row. Choice 0 opens
 * ActionEditActivity for the row's action id and choice 1 asks for delete confirmation, each only
 * after its own basic permission check; otherwise a no-permission toast is shown. Group and child
 * indexes identify the row in the activity's childItems and are passed on to the confirm listener.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

import wa.android.common.ui.item.ListItemData;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ActionOperationListener implements DialogInterface.OnClickListener {
	final ActionItemLongClickListener parent;
	final Intent intent;
	final int groupIndex;
	final int childIndex;

	ActionOperationListener(ActionItemLongClickListener parent,
			Intent intent, int groupIndex, int childIndex) {
		this.parent = parent;
		// The intent arrives empty from the long-press listener; only the edit branch fills and
		// sends it.
		this.intent = intent;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			if (PermissionManager.getInstance(
					parent.activity.context, null)
					.isBasicPermitted("CB08_01")) {
				this.intent.setClass(parent.activity,
						ActionEditActivity.class);
				// The row's detail value is sent as the action id.
				this.intent
						.putExtra(
								"actionid",
								((ListItemData) ((List<?>) this.parent.activity.childItems
										.get(this.groupIndex))
										.get(this.childIndex))
										.getDetail());
				this.parent.activity.startActivity(this.intent);
			} else {
				this.parent.activity.toastMsg(this.parent.activity
						.getResources().getString(
								R.string.no_permission));
			}
			break;
		case 1:
			if (PermissionManager.getInstance(
					parent.activity.context, null)
					.isBasicPermitted("CB08_08")) {
				AlertDialog.Builder choicebuilder = new AlertDialog.Builder(
						this.parent.activity);
				// Confirming hands this listener to ConfirmDeleteActionListener, which reads
				// groupIndex and childIndex from it; cancelling does nothing beyond closing the
				// dialog.
				choicebuilder.setMessage("确认删除行动");
				choicebuilder.setPositiveButton("确定",
						new ConfirmDeleteActionListener(this));

				choicebuilder.setNegativeButton("取消",
						new CancelDeleteActionListener(this));
				choicebuilder.create().show();
			} else {
				this.parent.activity.toastMsg(this.parent.activity
						.getResources().getString(
								R.string.no_permission));
			}
			break;
		}

	}
}
