/*
 * Dialog button listener bound to ProductAddStockActivity. Its click handler has an empty body, so
 * a press changes no state here.
 */
package wa.android.product.productrefer;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final ProductAddStockActivity activity;

    DismissDialogListener(ProductAddStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
