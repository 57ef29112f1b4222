/*
 * Button click handler that passes control to the activity, which saves the draft and then
 * finishes the screen.
 */
package wa.android.staffaction.activity;

import android.view.View;

class ActionButtonClickListener implements View.OnClickListener {
    final CreatActionActivity activity;

    ActionButtonClickListener(CreatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveDraftAndFinish();
    }
}
