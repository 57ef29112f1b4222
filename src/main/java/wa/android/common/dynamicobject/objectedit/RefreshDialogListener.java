/*
 * Handles the positive button of the stored-form prompt in WAObjectEditActivity.loadObject by
 * running the three steps loadObject runs when no prompt is shown: draw the form, rebuild the
 * detail lines, fetch the workflow flag.
 */
package wa.android.common.dynamicobject.objectedit;

import android.content.DialogInterface;

class RefreshDialogListener implements DialogInterface.OnClickListener {
    final WAObjectEditActivity activity;

    RefreshDialogListener(final WAObjectEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.refreshView();
        activity.refreshDetailLines("", "");
        activity.requestWorkflowFlag();
    }
}
