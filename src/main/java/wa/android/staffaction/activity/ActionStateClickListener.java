package wa.android.staffaction.activity;

import android.view.View;

/**
 * actionType 0 creates and 1 edits; any other value does nothing. SaveCreateActionCallback sets it to 1
 * after a successful create.
 */
class ActionStateClickListener implements View.OnClickListener {
    final CreatActionActivity activity;

    ActionStateClickListener(CreatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.actionType == 0) {
            activity.saveCreateAction();
        } else if (activity.actionType == 1) {
            activity.saveEditAction();
        }
    }
}
