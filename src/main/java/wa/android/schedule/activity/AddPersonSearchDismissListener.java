/*
 * Leaves search mode on click. If the cancel button is showing, it switches the activity back to
 * the list, hides the button and dismisses the soft keyboard.
 */
package wa.android.schedule.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

class AddPersonSearchDismissListener implements View.OnClickListener {
    final Button cancelButton;
    final ApprovalAddPersonActivity activity;

    AddPersonSearchDismissListener(ApprovalAddPersonActivity s, Button button) {
        this.activity = s;
        this.cancelButton = button;
    }

    @Override
    public void onClick(View v) {
        // 0 is View.VISIBLE. When the button is already gone, the click does nothing, so repeated
        // taps are harmless.
        if (this.cancelButton.getVisibility() == 0) {
            this.activity.showList();
            this.cancelButton.setVisibility(View.GONE);
            ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.searchEditText.getWindowToken(), 0);
        }
    }
}
