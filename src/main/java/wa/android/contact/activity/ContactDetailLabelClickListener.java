/*
 * Routes taps on the contact detail page's labels by view id. Id 0 opens the contact's related
 * actions, 1 its related leads, 2 the linked customer, and ids of 3 and above open the object list
 * for relatedClassIds[id-3]. Each path first checks a permission code and otherwise shows a
 * no-permission toast; every launch passes the contact id and name.
 */
package wa.android.contact.activity;

import android.content.Intent;
import android.view.View;

import wa.android.clue.activity.ClueDetailActivity;
import wa.android.clue.activity.ClueMainActivity;
import wa.android.common.App;
import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServiceMethods;
import wa.android.common.view.MALabelLayout;
import wa.android.customer.activity.CustomerDetailActivity;
import wa.android.staffaction.activity.ActionMainActivity;
import wa.u8.crm.mk.R;

class ContactDetailLabelClickListener implements MALabelLayout.LabelClickListener {

	ContactDetailActivity activity;
	
	ContactDetailLabelClickListener(ContactDetailActivity contactDetailActivity) {
		this.activity = contactDetailActivity;
	}
	
	@Override
	public void onLabelClick(View view) {
		Intent intent = new Intent();
		// View ids here are label positions, not resource ids.
		switch (view.getId()) {
		case 0:
			if(PermissionManager.getInstance(activity,
					null).isBasicPermitted("CB08_03")) {
				intent.putExtra("editable", false);
			intent.putExtra("request_vo",
					ServiceMethods.getContactRelatedActionListMethod);
			intent.putExtra("id", activity.contactId);
			intent.putExtra("title", activity.contactName);
			intent.putExtra("referFlag", true);
			intent.setClass(activity, ActionMainActivity.class);
			activity.startActivity(intent);
			} else {
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
			break;
		case 1:
			if(PermissionManager.getInstance(activity,
					null).isBasicPermitted("CB0101_04")) {
			// With operation permission "crmobjecttypetemplate" a lead list filtered by contactid
			// opens; without it a single lead detail opens through the contact-related lead
			// method.
			if(PermissionManager.getInstance(activity, null).isOperationPermitted("crmobjecttypetemplate")) {
				intent.putExtra("request_vo", ServiceMethods.getLeadListMethod);
				intent.putExtra("contactid", activity.contactId);
				intent.setClass(activity, ClueMainActivity.class);
			}else {
				intent.putExtra("request_vo",
						ServiceMethods.getContactRelatedLeadDetailMethod);
				intent.putExtra("id", activity.contactId);
				intent.setClass(activity, ClueDetailActivity.class);
			}
			// These extras are shared by both lead targets.
			intent.putExtra("isvisibalerightbtn", false);
			intent.putExtra("title", activity.contactName);
			intent.putExtra("editable", false);
			intent.putExtra("referFlag", true);
			activity.startActivity(intent);
			} else {
				activity.toastMsg(activity
						.getResources().getString(
								R.string.no_permission));
			}
			break;
		case 2:// 联系人点击能看到关联的客户详情
			boolean hasCustPermission;
			int customertype;
			// customerType "1", in any case, uses code CB0901_04 and type "1"; any other value,
			// null included, uses CB0201_04 and type "0".
			if (activity.customerType != null && activity.customerType.equalsIgnoreCase("1")) {
				hasCustPermission = PermissionManager.getInstance(activity,
						null).isBasicPermitted("CB0901_04");
				customertype = 1;
			} else {
				hasCustPermission = PermissionManager.getInstance(activity,
						null).isBasicPermitted("CB0201_04");
				customertype = 0;
			}
			if(hasCustPermission) {
				intent.putExtra(
						"request_vo",
						ServiceMethods.getContactRelatedCustomerDetailMethod);
				intent.putExtra("id", activity.contactId);
				// The customerid from this activity's own launch intent is forwarded only when
				// isReferred is set.
				if(activity.isReferred) {
					intent.putExtra("data", activity.getIntent().getStringExtra("customerid"));
				}
				intent.putExtra("isvisibalerightbtn", false);
				intent.putExtra("type", customertype==0?"0":"1");
				intent.putExtra("title", activity.contactName);
				intent.putExtra("referFlag", true);
				// setFlags replaces any flags already on the intent.
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setClass(activity, CustomerDetailActivity.class);
				activity.startActivity(intent);
			} else {
				activity.toastMsg(activity
						.getResources().getString(R.string.no_permission));
			}
			break;
		default:
			// Id 3 maps to relatedClassIds[0]; the check uses permission mode 5.
			if (PermissionManager.getInstance(activity, null)
					.hasPermission(activity,
							activity.relatedClassIds[view.getId() - 3],
							5)) {
				intent.setClass(activity, WAObjectListActivity.class);
				intent.putExtra("WAObjectListClassid",
						activity.relatedClassIds[view.getId() - 3]);
				// Passed as the string "true", not a boolean.
				intent.putExtra("ISCONNECTION", "true");

				intent.putExtra("appid", App.appId);
				intent.putExtra("relateclassid",
						"Contact");
				intent.putExtra("objectid", activity.contactId);
				intent.putExtra("TITLE", activity.contactName);

				activity.startActivity(intent);
			} else {
				activity.toastMsg(activity.getResources().getString(
						R.string.no_permission));
			}

			break;
		}
	
	}

}
