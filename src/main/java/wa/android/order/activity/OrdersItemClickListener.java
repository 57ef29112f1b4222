package wa.android.order.activity;

import android.content.Intent;
import android.os.Bundle;

import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

/**
 * 列表项点击事件的触发
 *
 */
class OrdersItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    /**
     * Opens the order detail for the tapped row, but only when the user holds permission
     * CB0401_03.
     */
    final OrdersListActivity activity;

    OrdersItemClickListener(OrdersListActivity o) {
        activity = o;
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
        //如果没有权限，不允许查看详情页
        boolean orderStatus = PermissionManager.getInstance(activity, null).isBasicPermitted("CB0401_03");
        if (orderStatus) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // arg2 indexes attentionItems directly, so the list must show attentionItems in the same
            // order. The tag carries the order id and the name carries the order code.
            bundle.putString("OrderId", ((OPListItemViewData) activity.attentionItems.get(arg2)).getTag());
            bundle.putString("OrderCode", ((OPListItemViewData) activity.attentionItems.get(arg2)).getName());
            bundle.putBoolean("Focus", true);
            intent.setClass(activity, OrderDetailActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);
        } else {
            activity.toastMsg(activity.getString(R.string.no_permission));
        }
    }
}
