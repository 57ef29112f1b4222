/*
 * Handles taps on the product detail page's labels and opens a related screen for the current
 * product. The view id picks the target: 0 opens sale orders, 1 opens inventory amounts and 2
 * opens sales amounts. Each target is guarded by its own basic permission code. A denied check
 * calls showNoPermission instead of navigating, and any other id does nothing.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import wa.android.common.view.MALabelLayout;
import wa.android.common.server.PermissionManager;
import wa.android.common.server.ServiceMethods;

class ProductContentLabelListener implements MALabelLayout.LabelClickListener {

    final ProductContentActivity activity;


    ProductContentLabelListener(ProductContentActivity productContentActivity) {
        activity = productContentActivity;
    }

    //标签点击事件
    @Override
    public void onLabelClick(View v) {

        // The clicked view must be a TextView; its text is used only for the log line.
        TextView tv = (TextView) v;
        Log.v("label标签", tv.getText() + "--" + v.getId());
        // One intent and one bundle are shared by all cases, and only the chosen branch fills
        // them.
        Intent intent = new Intent();


        Bundle bundle = new Bundle();
        switch (v.getId()) {


            case 0:
                // CB0401_03 guards the sale order list.
                if (!PermissionManager.getInstance(activity, null).isBasicPermitted("CB0401_03")) {
                    activity.showNoPermission();
                } else {
                    intent.setClass(activity, SaleOrderActivity.class);
                    bundle.putString("title", activity.productName);
                    // The sale order screen gets the product name as its title and the product id.
                    // referFlag is set to true, and request_vo names the service method it calls
                    // for orders of this product.
                    bundle.putBoolean("referFlag", true);
                    bundle.putString("id", activity.productId);
                    bundle.putString("request_vo", ServiceMethods.getProSaleOrderMethod);

                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 0);
                }
                break;

            case 1:

                // ST020107_01 guards the inventory amount screen, which receives only the product
                // id under the key ProductId.
                if (!PermissionManager.getInstance(activity, null).isBasicPermitted("ST020107_01")) {
                    activity.showNoPermission();
                } else {
                    intent.setClass(activity, InventoryAmountActivity.class);
                    bundle.putString("ProductId", activity.productId);
                    intent.putExtras(bundle);
                    activity.startActivityForResult(intent, 0);
                }

                break;
            case 2:

                // CB0401_17 guards sales amounts. This screen also receives the product's code,
                // display name, spec and unit alongside the id.
                if (!PermissionManager.getInstance(activity, null).isBasicPermitted("CB0401_17")) {
                    activity.showNoPermission();
                } else {
                    intent.setClass(activity, SalesAmountActivity.class);
                    bundle.putString("ProductId", activity.productId);
                    bundle.putString("productcode", activity.productCode);
                    bundle.putString("productname", activity.productDisplayName);
                    bundle.putString("productspec", activity.productSpec);
                    bundle.putString("productunit", activity.productUnit);
                    intent.putExtras(bundle);
                    // Every branch uses request code 0, so results from all three screens arrive
                    // under the same code.
                    activity.startActivityForResult(intent, 0);
                }
                break;
            default:
                break;
        }
    }
}
