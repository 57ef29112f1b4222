/*
 * Sends the form as an edit when the activity is already in edit mode, and as a new object
 * otherwise; a successful create turns editMode on, so later clicks send edits.
 */
package wa.android.common.dynamicobject.objectadd;

import android.view.View;

class ToggleEditClickListener implements View.OnClickListener {
    final WAObjectAddActivity activity;

    ToggleEditClickListener(WAObjectAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.editMode) {
            activity.submitEdit();
        } else {
            activity.submitCreate();
        }
    }
}
