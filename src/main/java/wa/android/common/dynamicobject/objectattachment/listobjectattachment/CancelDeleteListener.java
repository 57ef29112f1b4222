/*
 * Handles a declined delete confirmation by doing nothing, so the item stays in the list and the
 * dialog simply closes.
 */
package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final AttachmentOptionsListener listener;

    CancelDeleteListener(AttachmentOptionsListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {

    }
}
