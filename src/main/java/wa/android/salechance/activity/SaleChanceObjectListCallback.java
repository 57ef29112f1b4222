/*
 * Handles a choice from the related-object option popup by its position, using the same version
 * split as the label bar. Above 2.1 in App.appHv, position 0 opens related contacts, 1 checks the
 * attachment, and from 2 on selects relatedClassIds[position - 2]. Otherwise every position maps
 * straight to relatedClassIds[position]. Object lists open WAObjectListActivity with the class id,
 * app id, sale chance id and name, after a permission check.
 */
package wa.android.salechance.activity;

import android.content.Intent;

import wa.android.common.App;
import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.util.CodecUtils;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

class SaleChanceObjectListCallback implements OptionPopup.OptionListener {
	
	final SaleChanceDetailActivity activity;
	
	SaleChanceObjectListCallback(SaleChanceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int position) {
		Intent intent = new Intent();
		
		// For example, version "3.0" with position 3 gives relatedClassIds[1], while "2.0" with
		// position 3 gives relatedClassIds[3]. The popup's entries must be ordered to match.
		if(CodecUtils.parseFloat(App.appHv) > 2.1f){
			if (position == 0) {
				if (PermissionManager.getInstance(activity, null)
						.isBasicPermitted("CB0301_04")) {
					intent.putExtra("request_vo", ServiceMethods.getSaleChanceRelatedContactListMethod);
					intent.putExtra("id", activity.saleChanceId);
					intent.putExtra("title", activity.saleChanceName);
					intent.putExtra("isvisibalerightbtn", false);
					intent.putExtra("referFlag",true);
					intent.setClass(activity, ContactMainActivity.class);
					activity.startActivity(intent);
				} else 
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			} else if (position == 1) {
				activity.checkAttachment();
			} else {
				// position - 2 must be within relatedClassIds. Denial shows the no-permission
				// toast and starts nothing.
				if(PermissionManager.getInstance(activity, null).hasPermission(activity, activity.relatedClassIds[position - 2], 5)){
					intent.setClass(activity, WAObjectListActivity.class);
					intent.putExtra("WAObjectListClassid", activity.relatedClassIds[position - 2]);
					intent.putExtra("ISCONNECTION", "true");
					intent.putExtra("appid", App.appId);
					intent.putExtra("relateclassid", activity.saleChanceId);
					intent.putExtra("objectid", "Opportunity");
					intent.putExtra("TITLE",activity.saleChanceName);
					activity.startActivity(intent);
				}else
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
		}else{
			// Here position indexes the array directly, so the popup holds only class entries in
			// this mode.
			if(PermissionManager.getInstance(activity, null).hasPermission(activity, activity.relatedClassIds[position], 5)){
				intent.setClass(activity, WAObjectListActivity.class);
				intent.putExtra("WAObjectListClassid", activity.relatedClassIds[position]);
				intent.putExtra("ISCONNECTION", "true");
				intent.putExtra("appid", App.appId);
				intent.putExtra("relateclassid", activity.saleChanceId);
				intent.putExtra("objectid", "Opportunity");
				intent.putExtra("TITLE",activity.saleChanceName);
				activity.startActivity(intent);
			}else
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
		}
	}
	
	@Override
	public void onCancel() {}

}
