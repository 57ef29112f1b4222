/*
 * Acts on the user's answer in a save-confirm dialog. The positive button keeps the current data
 * and reloads the view, the detail lines and the workflow flag. Any other button passes dataKey to
 * referenceManager.hasStoredItem, clears the groups and requests fresh create data.
 */
package wa.android.common.dynamicobject.objectadd;

import wa.android.common.ui.DialogUtil.ButtonType;
import wa.android.common.ui.DialogUtil.DialogCallback;

class SaveConfirmListener implements DialogCallback {
    final WAObjectAddActivity activity;
    final String dataKey;

    SaveConfirmListener(WAObjectAddActivity activity, String dataKey) {
        this.activity = activity;
        this.dataKey = dataKey;
    }

    @Override
    public void onButtonClicked(ButtonType which) {
        if (which == ButtonType.POSITIVE) {
            activity.refreshDetailView();
            activity.updateDetailLines("", "");
            activity.requestWorkflowFlag();
        } else {
            activity.referenceManager.hasStoredItem(dataKey, activity.createDataKey);
            activity.objectContext.groups.clear();
            activity.requestCreateData();
        }
    }

    @Override
    public void onConfirmed() {
    }
}
