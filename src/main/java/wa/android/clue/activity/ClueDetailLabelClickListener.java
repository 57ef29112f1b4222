/*
 * Routes a click on a related-object label of the clue detail screen to the matching list screen,
 * chosen by the label view's id. Ids 0, 1 and 2 open the related contact, customer and action
 * lists, each passing the clue's id and name with referFlag set. Any higher id opens a generic
 * object list for the class at relatedClassIds[id - 3]. Every branch first checks a permission
 * through PermissionManager and shows the no_permission toast instead when the check fails.
 */
package wa.android.clue.activity;

import android.content.Intent;
import android.view.View;

import wa.android.common.App;
import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.view.MALabelLayout;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.customer.activity.CustomerMainActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServiceMethods;
import wa.android.staffaction.activity.ActionMainActivity;
import wa.u8.crm.mk.R;

class ClueDetailLabelClickListener implements MALabelLayout.LabelClickListener {
	
	final ClueDetailActivity activity;
	
	ClueDetailLabelClickListener(ClueDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLabelClick(View view) {
		Intent intent = new Intent();
		// The view id doubles as the label's position, so labels must carry ids 0, 1, 2 and upward
		// in the order these branches expect.
		switch (view.getId()) {
		case 0:
			if (PermissionManager.getInstance(activity,
					null).isBasicPermitted("CB0301_04")) {
				intent.putExtra("request_vo",
						ServiceMethods.getHeadRelatedContactListMethod);
				intent.putExtra("id", activity.clueId);
				intent.putExtra("title", activity.clueName);
				intent.putExtra("referFlag", true);
				intent.setClass(activity, ContactMainActivity.class);
				activity.startActivity(intent);
			}else{
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
			break;
		case 1:
			// Customers open when either of two permission codes is granted.
			if (PermissionManager.getInstance(activity,
					null).isBasicPermitted("CB0201_04")
						|| PermissionManager.getInstance(activity,
						null).isBasicPermitted("CB0901_04")) {
				intent.putExtra("request_vo",
						ServiceMethods.getHeadRelatedCustomerListMethod);
				intent.putExtra("id", activity.clueId);
				intent.putExtra("title", activity.clueName);
				intent.putExtra("referFlag", true);
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setClass(activity, CustomerMainActivity.class);
				activity.startActivity(intent);
			}else{
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
			break;
		case 2:
			if (PermissionManager.getInstance(activity,
					null).isBasicPermitted("CB08_03")) {
				intent.putExtra("request_vo",
						ServiceMethods.getLeadRelatedActionListMethod);
				intent.putExtra("id", activity.clueId);
				intent.putExtra("title", activity.clueName);
				intent.putExtra("referFlag", true);
				intent.setClass(activity, ActionMainActivity.class);
				activity.startActivity(intent);
			}else{
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
			break;
		default:
			// Ids from 3 upward index relatedClassIds from zero: a label with id 5 uses
			// relatedClassIds[2], so relatedClassIds needs at least id - 2 entries.
			if (PermissionManager.getInstance(activity, null).hasPermission(activity, activity.relatedClassIds[view.getId()-3],
					5)) {
				intent.setClass(activity, WAObjectListActivity.class);
				intent.putExtra("WAObjectListClassid",
						activity.relatedClassIds[view.getId()-3]);
				intent.putExtra("ISCONNECTION", "true");
				intent.putExtra("appid", App.appId);
				// The clue id goes in as the related id, and the fixed object key "Lead" marks the
				// owning type.
				intent.putExtra("relateclassid", activity.clueId);
				intent.putExtra("objectid", "Lead");
				intent.putExtra("TITLE", activity.clueName);
				activity.startActivity(intent);
			} else {
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
			break;
		}
	}
}
