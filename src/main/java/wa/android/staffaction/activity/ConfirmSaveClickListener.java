package wa.android.staffaction.activity;

import android.content.DialogInterface;

/**
 * Declining the draft: deletes the draft file in the folder passed as actionId, clears the
 * groups, then sends the add request.
 */
class ConfirmSaveClickListener implements DialogInterface.OnClickListener {
    final CreatActionActivity activity;
    final String actionId;

    ConfirmSaveClickListener(CreatActionActivity activity, String actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 删除本地草稿
        activity.actionHelper.hasStoredItem(actionId, activity.createDataFileName);
        // 清除数据
        activity.actionVo.groups.clear();
        activity.sendAddAction();
    }
}
