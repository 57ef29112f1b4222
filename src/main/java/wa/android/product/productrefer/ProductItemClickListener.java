/*
 * Handles taps in ProductReferActivity's caredItems list. When basic permission CB050601 is
 * granted, it records the product key in HistoryStore and opens OrderRowDetailEditActivity for
 * that key. Without the permission it shows a no-permission toast.
 */
package wa.android.product.productrefer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import wa.android.common.ui.item.OPListItemViewData;
import wa.android.order.ordercreate.OrderRowDetailEditActivity;
import wa.android.product.data.HistoryStore;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final ProductReferActivity activity;

    ProductItemClickListener(ProductReferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (PermissionManager.getInstance(activity, null).isBasicPermitted(
                "CB050601")) {
            // position indexes activity.caredItems directly, so the list on screen must follow
            // that same list and order. Each entry is cast to OPListItemViewData to read its key.
            HistoryStore.getInstance().addItem(((OPListItemViewData) activity.caredItems.get(position)).getKey(),
                    activity.getBaseContext());
            Intent intent = new Intent();
            intent.setClass(activity, OrderRowDetailEditActivity.class);
            Bundle bundle = new Bundle();
            // The key travels under orderrow.prokey. The screen starts with request code 0, so its
            // result returns to the activity's result handler.
            bundle.putString("orderrow.prokey", ((OPListItemViewData) activity.caredItems.get(position)).getKey());
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);
        } else {
            activity.toastMsg(activity.getString(R.string.no_permission));
        }
    }
}
