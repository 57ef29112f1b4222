/*
 * Routes clicks on the sale chance detail's label bar to related screens by view id. Ids 0 to 2
 * open actions, related products and related orders, each after a basic permission check. Higher
 * ids depend on the version in App.appHv. Above 2.1, id 3 opens related contacts, id 4 checks the
 * attachment, and ids from 5 map to activity.relatedClassIds[id - 5]. Otherwise ids from 3 map to
 * relatedClassIds[id - 3]. A denied permission shows a no-permission toast instead.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.view.View;

import wa.android.common.App;
import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.util.CodecUtils;
import wa.android.common.view.MALabelLayout;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.product.activity.RelatedProductActivity;
import wa.android.product.activity.SaleOrderActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServiceMethods;
import wa.android.staffaction.activity.ActionMainActivity;
import wa.u8.crm.mk.R;

class SaleChanceMenuListener implements MALabelLayout.LabelClickListener {
	
	final SaleChanceDetailActivity activity;
	
	SaleChanceMenuListener(SaleChanceDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLabelClick(View v) {
		// One Intent is filled only in the branch that is taken; its class is set before
		// startActivity.
		Intent intent = new Intent();
		switch (v.getId()) {
			case 0:
				// Permissions are looked up at click time, so the current grants apply to each
				// click.
				if (PermissionManager.getInstance(activity, null)
						.isBasicPermitted("CB08_03")) {
					intent.setClass(activity, ActionMainActivity.class);
					intent.putExtra("id", activity.saleChanceId);
					intent.putExtra("title", activity.saleChanceName);
					intent.putExtra("editable", false);
					intent.putExtra("referFlag",true);
					intent.putExtra("request_vo","getSaleCActionList");
					activity.startActivity(intent);
				} else
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				break;
			case 1:
				// Related products and related orders share permission code CB050601.
				if (PermissionManager.getInstance(activity, null)
						.isBasicPermitted("CB050601")) {
					intent.setClass(activity, RelatedProductActivity.class);
					intent.putExtra("id", activity.saleChanceId);
					intent.putExtra("title", activity.saleChanceName);
					intent.putExtra("request_vo", "getSalesChanceRelatedProductList");
					intent.putExtra("referFlag",true);
					activity.startActivity(intent);
				} else 
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				break;
			case 2:
				if (PermissionManager.getInstance(activity, null)
						.isBasicPermitted("CB050601")) {
					// 订单关联
					intent.setClass(activity, SaleOrderActivity.class);
					intent.putExtra("id", activity.saleChanceId);
					intent.putExtra("title", activity.saleChanceName);
					intent.putExtra("request_vo", "getSaleChanceRalatedOrderList");
					activity.startActivity(intent);
				} else 
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				break;
			default:
				// Label ids must follow this layout. With version 2.2, id 6 selects
				// relatedClassIds[1]; with 2.1 or lower, id 6 selects relatedClassIds[3]. A
				// version of exactly 2.1 is not above 2.1, so it takes the older mapping.
				if(CodecUtils.parseFloat(App.appHv) > 2.1f){
					switch (v.getId() - 3) {
						case 0:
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
							break;
						case 1:
							activity.checkAttachment();
							break;
						default:
							// Dynamic classes are checked with hasPermission and level 5 instead
							// of a basic code. The id must stay below relatedClassIds.length + 5
							// or the array index fails.
							if(PermissionManager.getInstance(activity, null).hasPermission(activity, activity.relatedClassIds[v.getId() - 5], 5)){
								intent.setClass(activity, WAObjectListActivity.class);
								intent.putExtra("WAObjectListClassid", activity.relatedClassIds[v.getId() - 5]);
								intent.putExtra("ISCONNECTION", "true");
								intent.putExtra("appid", App.appId);
								intent.putExtra("relateclassid", "Opportunity");
								intent.putExtra("objectid", activity.saleChanceId);
								intent.putExtra("TITLE",activity.saleChanceName);
								activity.startActivity(intent);
							}else{
								activity.toastMsg(activity.getResources().getString(R.string.no_permission));
							}
					}
				}else{
					// In this branch the class index is id - 3, so ids must stay below
					// relatedClassIds.length + 3.
					if(PermissionManager.getInstance(activity, null).hasPermission(activity, activity.relatedClassIds[v.getId() - 3], 5)){
						intent.setClass(activity, WAObjectListActivity.class);
						intent.putExtra("WAObjectListClassid", activity.relatedClassIds[v.getId() - 3]);
						intent.putExtra("ISCONNECTION", "true");
						intent.putExtra("appid", App.appId);
						intent.putExtra("relateclassid", activity.saleChanceId);
						intent.putExtra("objectid", "Opportunity");
						intent.putExtra("TITLE",activity.saleChanceName);
						activity.startActivity(intent);
					}else{
						activity.toastMsg(activity.getResources().getString(R.string.no_permission));
					}
				}
		}// end switch
	}// end onLabelClick

}
