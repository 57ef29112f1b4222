/*
 * Handles taps in ProductReferActivity's recentItems list. When basic permission CB050601 is
 * granted, it opens OrderRowDetailEditActivity for the tapped product's key. Without the
 * permission it shows a no-permission toast. Unlike the caredItems handler, it does not add the
 * key to HistoryStore.
 */
package wa.android.product.productrefer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import wa.android.common.ui.item.OPListItemViewData;
import wa.android.order.ordercreate.OrderRowDetailEditActivity;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ProductRowClickListener implements AdapterView.OnItemClickListener {
    final ProductReferActivity activity;

    ProductRowClickListener(ProductReferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (PermissionManager.getInstance(activity, null).isBasicPermitted(
                "CB050601")) {
            Intent intent = new Intent();
            intent.setClass(activity, OrderRowDetailEditActivity.class);
            Bundle bundle = new Bundle();
            // position indexes recentItems directly, so the list on screen must follow that same
            // list and order. The key goes under orderrow.prokey, and the screen starts with
            // request code 0.
            bundle.putString("orderrow.prokey", ((OPListItemViewData) activity.recentItems.get(position)).getKey());
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);
        } else {
            activity.toastMsg(activity.getString(R.string.no_permission));
        }
    }
}
