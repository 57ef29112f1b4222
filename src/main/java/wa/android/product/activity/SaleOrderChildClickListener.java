/*
 * Opens the order detail screen for a tapped sales order row when the user holds the basic
 * permission checked below, and shows a no-permission toast otherwise. Rows come from childItems,
 * one inner list of OPListItemViewData per group, so group and child positions must match the
 * adapter's layout.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import java.util.List;

import wa.android.common.ui.item.OPListItemViewData;
import wa.android.order.activity.OrderDetailActivity;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

	/**
	 * 销售订单子项目点击事件监听器
	 * @ClassName: SaleOrderChildClickListener
	 */
	class SaleOrderChildClickListener implements OnChildClickListener
	{
		final SaleOrderActivity activity;
		@SuppressWarnings("unchecked")
		final List childItems;
		SaleOrderChildClickListener(SaleOrderActivity activity,List childItems){
			this.activity = activity;
			this.childItems = childItems;
		}
		@SuppressWarnings("unchecked")
		public boolean onChildClick(ExpandableListView parent, View view,
				int groupPosition, int childPosition, long id)
		{
			boolean flag = PermissionManager.getInstance(activity, null).isBasicPermitted("CB0401_03");
			if(flag)
			{
				Intent intent = new Intent(); 
				Bundle bl = new Bundle();
				// The order is identified by the item's object id, not the adapter row id, and the
				// item title is sent as the order code.
				bl.putString("OrderId", ((OPListItemViewData)((List)childItems.get(groupPosition)).get(childPosition)).getObjectId());
				bl.putString("OrderCode", ((OPListItemViewData)((List)childItems.get(groupPosition)).get(childPosition)).getTitle());
				bl.putBoolean("Focus", ((OPListItemViewData)((List)childItems.get(groupPosition)).get(childPosition)).isFocused());
				bl.putBoolean("referFlag", true);
				intent.putExtras(bl);
				intent.setClass(activity, OrderDetailActivity.class);
				activity.startActivityForResult(intent, 0);
			}else {
				activity.toastMsg(activity.getString(R.string.no_permission));
			}
			// Returning false leaves the click unconsumed, so the list's default child-click
			// handling still runs.
			return false;
		}
	};
