/*
 * Enters search mode on touch. When the cancel button is gone, it shows the search-result view and
 * reveals the button that AddPersonSearchDismissListener later hides.
 */
package wa.android.schedule.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class AddPersonTouchListener implements View.OnTouchListener {
    final Button cancelButton;
    final ApprovalAddPersonActivity activity;

    AddPersonTouchListener(ApprovalAddPersonActivity s, Button button) {
        this.activity = s;
        this.cancelButton = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 8 is View.GONE, so later touches made while already in search mode change nothing.
        if (this.cancelButton.getVisibility() == 8) {
            this.activity.showSearchResult();
            this.cancelButton.setVisibility(View.VISIBLE);
        }
        // Returning false leaves the touch to the view's normal handling.
        return false;
    }
}
