/*
 * Routes a tap on one of the customer detail labels to the matching list or status screen, using
 * the tapped view's id as the label position. Each target receives the customer id and usually the
 * customer name from the activity. Every label except credit status first checks a permission code
 * and shows a no-permission toast when it is denied. Labels after the fixed ones open a generic
 * object list for a related class taken from the activity's relatedClassIds.
 */
package wa.android.customer.activity;

import android.content.Intent;
import android.view.View;

import wa.android.common.App;
import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.view.MALabelLayout;
import wa.android.contact.activity.ContactMainActivity;
import wa.android.product.activity.SaleOrderActivity;
import wa.android.returns.activity.ReturnsListActivity;
import wa.android.salechance.activity.SaleChanceRelatedListActivity;
import wa.android.shipments.activity.ShipmentsListActivity;
import wa.android.staffaction.activity.ActionMainActivity;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

/**
 * 标签界面点击事件响应。
 * 通过构造函数传入该控件。
 *
 */
class CustomerLabelClickListener implements MALabelLayout.LabelClickListener {

	final CustomerDetailActivity activity;

	CustomerLabelClickListener(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLabelClick(View v) {
		Intent intent = new Intent();
		// The view id is treated as the label's position in the order handled below.
		int i = v.getId();
		switch (i) {
		case 0:// 信用状态
			// Credit status opens without any permission check.
			intent.setClass(activity, CustomerCreditStatusActivity.class);
			intent.putExtra("id", activity.customerId);
			activity.startActivity(intent);
			break;
		case 1:// 相关活动
			// Each related list uses its own permission code, and a denied check shows the
			// no-permission string instead of opening the screen.
			if (PermissionManager.getInstance(activity, null).isBasicPermitted("CB08_03")) {
				intent.setClass(activity, ActionMainActivity.class);
				intent.putExtra("request_vo", ServiceMethods.getCustomerRelatedActionListMethod);
				intent.putExtra("title", activity.customerName);
				intent.putExtra("id", activity.customerId);
				intent.putExtra("referFlag", true);
				activity.startActivity(intent);
			} else {
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}

			break;
		case 2:// 相关销售订单

			if (PermissionManager.getInstance(activity, null).isBasicPermitted("CB0401_03")) {
				intent.setClass(activity, SaleOrderActivity.class);
				intent.putExtra("title", activity.customerName);
				intent.putExtra("request_vo", ServiceMethods.getCustomerRalatedOrderListMethod);
				intent.putExtra("id", activity.customerId);
				intent.putExtra("referFlag", true);
				activity.startActivity(intent);
			} else {
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
			break;
		case 3:// 相关销售机会
			if (PermissionManager.getInstance(activity, null).isBasicPermitted("MK0201_04")) {
				intent.setClass(activity, SaleChanceRelatedListActivity.class);
				intent.putExtra("id", activity.customerId);
				intent.putExtra("referFlag", true);
				intent.putExtra("name", activity.customerName);
				activity.startActivity(intent);
			} else {
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
			break;
		case 4:// 联系人
			if (PermissionManager.getInstance(activity, null).isBasicPermitted("CB0301_04")) {
				intent.setClass(activity, ContactMainActivity.class);
				intent.putExtra("request_vo", ServiceMethods.getCustomerRelatedContactListMethod);
				intent.putExtra("title", activity.customerName);
				intent.putExtra("id", activity.customerId);
				intent.putExtra("referFlag", true);
				activity.startActivity(intent);
			} else {
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
			break;
		case 5:// 出货单
			// Shipment and return labels apply only when dispatch is enabled; otherwise cases 5
			// and 6 fall through to the custom branch, where positions from 5 onward are custom
			// labels.
			if (activity.isDispatchEnabled) {

				if (PermissionManager.getInstance(activity, null).isBasicPermitted("SA03020301")) {
					intent.setClass(activity, ShipmentsListActivity.class);
					intent.putExtra("request_vo", ServiceMethods.getCustomerRelatedContactListMethod);
					intent.putExtra("title", activity.customerName);
					// These screens take the customer id under the key customer_id rather than id.
					intent.putExtra("customer_id", activity.customerId);
					intent.putExtra("referFlag", true);
					activity.startActivity(intent);
				} else {
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				}

				break;
			}
		case 6:// 销售退货
			if (activity.isDispatchEnabled) {

				if (PermissionManager.getInstance(activity, null).isBasicPermitted("SA03020301")) {
					intent.setClass(activity, ReturnsListActivity.class);
					intent.putExtra("request_vo", ServiceMethods.getCustomerRelatedContactListMethod);
					intent.putExtra("title", activity.customerName);
					intent.putExtra("customer_id", activity.customerId);
					intent.putExtra("referFlag", true);
					activity.startActivity(intent);
				} else {
					activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				}

				break;
			}
		default:// 自定义
			// Custom labels follow the fixed ones, so the related class index is the position
			// minus the count of fixed labels: 7 with dispatch, 5 without. For example position 8
			// with dispatch enabled maps to relatedClassIds[1], and position 6 without dispatch
			// also maps to relatedClassIds[1].
			int customerLabelOrderWithDispatch = 7;
			int customerLabelOrderWithoutDispatch = 5;
			int customerLabelOrder = customerLabelOrderWithoutDispatch;

			if (activity.isDispatchEnabled) {
				customerLabelOrder = customerLabelOrderWithDispatch;
			}

			if (PermissionManager.getInstance(activity, null).hasPermission(activity,
					activity.relatedClassIds[i - customerLabelOrder], 5)) {
				// The object list opens in relation mode for this customer, carrying the class id,
				// the app id and Account as the relating class.
				intent.setClass(activity, WAObjectListActivity.class);
				intent.putExtra("WAObjectListClassid", activity.relatedClassIds[i - customerLabelOrder]);
				intent.putExtra("ISCONNECTION", "true");
				intent.putExtra("appid", App.appId);
				intent.putExtra("relateclassid", "Account");
				intent.putExtra("objectid", activity.customerId);
				intent.putExtra("TITLE", activity.customerName);
				activity.startActivity(intent);
			} else {
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
			break;
		}
	}
}
