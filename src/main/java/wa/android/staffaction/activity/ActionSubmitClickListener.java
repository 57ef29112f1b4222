/*
 * Click listener that forwards every tap to the activity's saveAndExit and adds no checks of its
 * own.
 */
package wa.android.staffaction.activity;

import android.view.View;

class ActionSubmitClickListener implements View.OnClickListener {
    final CreateActionNewActivity activity;

    ActionSubmitClickListener(CreateActionNewActivity outer) {
        activity = outer;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndExit();
    }
}
