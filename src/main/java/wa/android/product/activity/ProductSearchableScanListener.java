/*
 * Starts the barcode capture screen with request code 99, which keeps its result apart from the
 * search activity's other results.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.view.View;

import wa.android.common.conponets.barcode.CaptureActivity;

class ProductSearchableScanListener implements View.OnClickListener {

    final ProductSearchableActivity activity;


    ProductSearchableScanListener(ProductSearchableActivity productSearchableActivity) {
        activity = productSearchableActivity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(i, 99);
    }

}
