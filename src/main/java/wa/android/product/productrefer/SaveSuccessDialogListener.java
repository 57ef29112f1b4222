/*
 * Button handler for the save-success dialog. It sets result code 37 on the add-stock activity
 * only when selectedId is non-null, then finishes the activity in either case.
 */
package wa.android.product.productrefer;

import android.content.DialogInterface;

class SaveSuccessDialogListener implements DialogInterface.OnClickListener {
    final SaleChanceSubmitCallback owner;

    SaveSuccessDialogListener(SaleChanceSubmitCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.activity.selectedId != null) {
            owner.activity.setResult(37);
        }
        owner.activity.finish();
    }
}
