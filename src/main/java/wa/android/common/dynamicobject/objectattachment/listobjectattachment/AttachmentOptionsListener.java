/*
 * Handles the choice made in an item's long-press options dialog, holding the group and child
 * positions of the item the dialog was built for.
 */
package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

class AttachmentOptionsListener implements DialogInterface.OnClickListener {
    final ItemLongClickListener adapter;
    final Intent intent;
    final int groupPosition;
    final int childPosition;

    AttachmentOptionsListener(ItemLongClickListener adapter,
            Intent intent, int groupPosition,
            int childPosition) {
        this.adapter = adapter;
        this.intent = intent;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Option 0 launches a screen with the item's subscript as an extra; option 1 asks for
        // confirmation before deleting.
        switch (which) {
        case 0:
            intent.setClass(adapter.activity,
                    null);
            intent.putExtra(
                    null,
                    adapter.activity.groupedItems.get(groupPosition)
                            .get(childPosition).getSubscript());
            adapter.activity.startActivity(intent);
            break;
        case 1:
            // Deletion happens only through ConfirmDeleteListener, which reuses this listener's
            // stored positions; declining leaves the list unchanged.
            new AlertDialog.Builder(adapter.activity)
                    .setMessage("确认删除明细？")
                    .setPositiveButton("确定", new ConfirmDeleteListener(this))
                    .setNegativeButton("取消", new CancelDeleteListener(this))
                    .show();
            break;
        }
    }
}
