/*
 * Waits for the answer to the delete confirmation dialog and, only for the POSITIVE button, asks
 * the activity to delete the object at the stored group and item index.
 */
package wa.android.common.dynamicobject.objectlist;

import wa.android.common.ui.DialogUtil;

class DeleteConfirmListener implements DialogUtil.DialogCallback {
    final ActionMenuListener parent;
    final String objectId;

    DeleteConfirmListener(ActionMenuListener parent, String objectId) {
        this.parent = parent;
        this.objectId = objectId;
    }

    @Override
    public void onButtonClicked(DialogUtil.ButtonType type) {
        if (type.equals(DialogUtil.ButtonType.POSITIVE)) {
            parent.listener.activity.deleteObject(objectId, parent.groupIndex, parent.itemIndex);
        }
    }

    /**
     * Does nothing; deletion is started only from onButtonClicked.
     */
    @Override
    public void onConfirmed() {
    }
}
