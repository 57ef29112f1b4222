/*
 * Carries out the edit or delete choice picked in the long-press dialog for one contact. It keeps
 * the long-click listener to reach the main activity, plus the empty intent and the group and
 * child indices mapped from the pressed row.
 */
package wa.android.contact.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.List;

import wa.android.common.ui.item.ListItemData;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ContactOperationDialogListener implements DialogInterface.OnClickListener {
		final ContactItemLongClickListener longClickListener;
		final Intent intent;
		final int groupPosition;
		final int childPosition;
		ContactOperationDialogListener(ContactItemLongClickListener contactitemlongclicklistener,
				Intent intent, int groupPosition, int childPosition) {
			
			longClickListener = contactitemlongclicklistener;
			this.intent = intent;
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(DialogInterface dialoginterface, int optionIdx) {
			// optionIdx matches the order of the chooser items: 0 edit, 1 delete, 2 cancel. Cancel
			// falls to default and does nothing.
			switch (optionIdx) {
			case 0: // edit contact
				// Editing needs permission "CB0301_01". The contact id comes from the row's label,
				// looked up by the stored group and child indices.
				if(PermissionManager.getInstance(longClickListener.activity.context, null).
				isBasicPermitted("CB0301_01")){// 修改联系人权限
					this.intent.setClass(longClickListener.activity, ContactEditActivity.class);
					this.intent.putExtra("contactid", ((ListItemData)((List<?>)longClickListener.activity.contactGroups
							.get(this.groupPosition)).get(this.childPosition)).getLabel());
					longClickListener.activity.startActivity(this.intent);
				}else{
					longClickListener.activity.toastMsg(longClickListener.activity.getResources().getString(R.string.no_permission));
				}
				break;

			case 1: // delete contact
				// Deleting needs permission "CB0301_07" and first asks for confirmation. The
				// confirm and cancel handlers receive this listener so they can read the stored
				// positions.
				if(PermissionManager.getInstance(longClickListener.activity.context, null).
				isBasicPermitted("CB0301_07")){// 删除联系人权限
					AlertDialog d = new AlertDialog.Builder(longClickListener.activity)
							.setMessage(
									longClickListener.activity.context
											.getString(R.string.are_you_sure_to_delete_contact))
							.setPositiveButton(
									longClickListener.activity.context
											.getString(R.string.createedit_ok),
									new ContactDeleteConfirmListener(this))
							.setNegativeButton(
									longClickListener.activity.context
											.getString(R.string.cancel),
									new ContactDeleteCancelListener(this))
							.show();
				}else{
					longClickListener.activity.toastMsg(longClickListener.activity.getResources().getString(R.string.no_permission));
				}
				break;
			default:
				break;
			}

		}
	}
