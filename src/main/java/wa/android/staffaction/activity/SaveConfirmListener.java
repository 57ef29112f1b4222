/*
 * Confirm handler that passes attachmentKey and createDataFile to detailCache.hasStoredItem,
 * empties detailData's groups and then calls submitCreate, so the create request starts from a
 * cleared group list.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {
    final CreateActionNewActivity activity;

    final String attachmentKey;

    SaveConfirmListener(CreateActionNewActivity outer, String key) {
        activity = outer;
        attachmentKey = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.detailCache.hasStoredItem(attachmentKey, activity.createDataFile);

        activity.detailData.groups.clear();
        activity.submitCreate();
    }
}
