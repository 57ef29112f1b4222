/*
 * Handles the negative button of the stored-form prompt in WAObjectEditActivity.loadObject: it
 * empties the groups of the locally restored form and fetches the object again from the server
 * through loadObjectData.
 */
package wa.android.common.dynamicobject.objectedit;

import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener {
    final WAObjectEditActivity activity;
    final String objectKey;

    ReloadDialogListener(final WAObjectEditActivity activity, final String objectKey) {
        this.activity = activity;
        this.objectKey = objectKey;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.objectManager.hasStoredItem(this.objectKey, activity.dataKey);
        activity.objectData.groups.clear();
        activity.loadObjectData();
    }
}
