/*
 * Dialog button listener holding ProductAddStockActivity. Its click handler has an empty body, so
 * a press changes no state here.
 */
package wa.android.product.productrefer;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final ProductAddStockActivity activity;

    NoOpDialogClickListener(ProductAddStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
