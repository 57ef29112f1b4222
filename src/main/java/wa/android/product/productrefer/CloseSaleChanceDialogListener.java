/*
 * Dialog button listener that closes the add-stock screen, whichever button was pressed. It hides
 * the soft keyboard through the activity and then finishes the activity.
 */
package wa.android.product.productrefer;

import android.content.DialogInterface;

import wa.android.common.util.FileUtils;

class CloseSaleChanceDialogListener implements DialogInterface.OnClickListener {
    final ProductAddStockActivity activity;

    CloseSaleChanceDialogListener(ProductAddStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String dirpath = FileUtils.getDocumentDirPath(activity.hostContext);
        String filename = dirpath + "SaleChanceEdit";
        activity.closeKeyBoard();
        activity.finish();
    }
}
