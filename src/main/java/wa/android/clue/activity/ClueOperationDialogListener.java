/*
 * Runs the option picked in the long-press dialog on one lead, found by groupPosition and
 * childPosition in the activity's childList. Index 0 opens the edit screen, index 1 asks for
 * confirmation before deleting, and any other index just closes the dialog. Both actions are gated
 * by a permission check and show a no-permission toast when it is denied.
 */
package wa.android.clue.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import wa.android.clue.clueedit.ClueEditActivity;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ClueOperationDialogListener implements DialogInterface.OnClickListener {
	final ClueLongClickListener listener;
	final Intent intent;
	final int groupPosition;
	final int childPosition;
	ClueOperationDialogListener(ClueLongClickListener listener, Intent intent, int groupPosition, int childPosition) {
        this.listener = listener;
        this.intent = intent;
        this.groupPosition=groupPosition;
        this.childPosition=childPosition;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which follows the order of the items list built in ClueLongClickListener.
		switch(which) {
		case 0:
			if(PermissionManager.getInstance(listener.activity.context, null).isBasicPermitted("CB0101_01")){
			intent.setClass(listener.activity, ClueEditActivity.class);
			// The edit screen receives the lead's detail value under clueedit.id.
			intent.putExtra("clueedit.id", listener.activity.childList.get(groupPosition).get(childPosition).getDetail());
			listener.activity.startActivity(intent);
			}else{
	        	listener.activity.toastMsg(listener.activity.getResources().getString(R.string.no_permission));
	        }
			break;
		case 1:
			if(PermissionManager.getInstance(listener.activity.context, null).isBasicPermitted("CB0101_12")){
			// Deletion happens only from ConfirmDeleteListener; this step just shows the confirm
			// dialog.
			AlertDialog deleteDialog = new AlertDialog.Builder(listener.activity)
			.setMessage("确认删除线索？")
			.setPositiveButton("确定", new ConfirmDeleteListener(ClueOperationDialogListener.this))
			.setNegativeButton("取消", new CancelDeleteListener(ClueOperationDialogListener.this)).show();
			}else{
				listener.activity.toastMsg(listener.activity.getResources().getString(R.string.no_permission));
			}
			break;
		default: // 取消
			break;
		}
	}
}
