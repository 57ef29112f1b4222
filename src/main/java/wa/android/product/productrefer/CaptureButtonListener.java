/*
 * Click listener that opens the barcode CaptureActivity from ProductReferActivity with request
 * code 99, so the scan result comes back through the activity's result callback under that code.
 */
package wa.android.product.productrefer;

import android.content.Intent;
import android.view.View;

import wa.android.common.conponets.barcode.CaptureActivity;

class CaptureButtonListener implements View.OnClickListener {
    final ProductReferActivity activity;

    CaptureButtonListener(ProductReferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent captureIntent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(captureIntent, 99);
    }
}
