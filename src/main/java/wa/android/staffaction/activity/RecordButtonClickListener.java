/*
 * Click listener that routes a save to saveNewAction or saveEditAction according to activity.mode;
 * with any mode other than 0 or 1 the tap does nothing.
 */
package wa.android.staffaction.activity;

import android.view.View;

class RecordButtonClickListener implements View.OnClickListener {
    final CreateActionNewActivity activity;

    RecordButtonClickListener(CreateActionNewActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
        // mode 0 creates a new action, mode 1 edits an existing one
        if (activity.mode == 0) {
            activity.saveNewAction();
        } else if (activity.mode == 1) {
            activity.saveEditAction();
        }
    }
}
