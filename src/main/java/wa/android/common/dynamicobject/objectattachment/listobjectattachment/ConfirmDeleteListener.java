/*
 * Carries out a confirmed delete by passing the group and child positions stored in the options
 * listener to the activity's deleteItem.
 */
package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final AttachmentOptionsListener listener;

    ConfirmDeleteListener(AttachmentOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.adapter.activity.deleteItem(
                listener.groupPosition, listener.childPosition);
    }
}
