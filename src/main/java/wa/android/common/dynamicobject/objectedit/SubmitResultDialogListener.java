/*
 * Closes the edit screen after a workflow submission the server accepted; SubmitWorkflowListener
 * shows this dialog on result flag 0. Only the positive button acts, setting result code 100 with
 * editToDetail=submit and finishing the activity; onConfirmed and other buttons do nothing.
 */
package wa.android.common.dynamicobject.objectedit;

import android.content.Intent;

import wa.android.common.ui.DialogUtil.ButtonType;
import wa.android.common.ui.DialogUtil.DialogCallback;

class SubmitResultDialogListener implements DialogCallback {
    final SubmitWorkflowListener parentListener;
    SubmitResultDialogListener(final SubmitWorkflowListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onConfirmed() {
    }

    @Override
    public void onButtonClicked(final ButtonType btn) {
        if (ButtonType.POSITIVE == btn) {
            final Intent data = new Intent();
            data.putExtra("editToDetail", "submit");
            parentListener.activity.setResult(100, data);
            parentListener.activity.finish();
        }
    }
}
