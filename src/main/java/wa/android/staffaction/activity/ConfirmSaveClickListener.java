package wa.android.staffaction.activity;

import android.content.DialogInterface;

/**
 * Confirm button: keeps a local copy under actionId, clears the groups, then sends the add
 * request.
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
        // 保存到本地
        activity.actionHelper.saveToFile(actionId, activity.createDataFileName);
        // 清除数据
        activity.actionVo.groups.clear();
        activity.sendAddAction();
    }
}
