/*
 * Opens the detail screen for a tapped product when permission CB050601 is granted, and otherwise
 * shows a no-permission toast.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import wa.android.product.data.ProductListCache;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ProductSearchableItemClickListener implements AdapterView.OnItemClickListener {

    final ProductSearchableActivity activity;


    ProductSearchableItemClickListener(ProductSearchableActivity productSearchableActivity) {
        activity = productSearchableActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
                            long arg3) {
        if (PermissionManager.getInstance(activity, null).isBasicPermitted("CB050601")) {
            Intent intent = new Intent();
            intent.setClass(activity, ProductContentActivity.class);

            Bundle bundle = new Bundle();
            // The adapter position is reduced by one to index the cache, so list position 1 maps
            // to cached item 0. This relies on position 0 never being a cached product row.
            bundle.putString("ProductId", ProductListCache.getInstance().getItems().get(position - 1).getId());
            // The item's current follow state is sent as Focus, so the detail screen can start
            // with the correct star.
            bundle.putBoolean("Focus", ProductListCache.getInstance().getItems().get(position - 1).isFocused());
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);

        } else {
            activity.toastMsg(activity.getString(R.string.no_permission));
        }

    }

}
