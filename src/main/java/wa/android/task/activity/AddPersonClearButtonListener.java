/*
 * Click handler for the clear button on the add-person search box. While the button is visible, it
 * returns the activity to its list view, hides the button, restores the normal search background
 * and closes the soft keyboard. Once hidden, further clicks do nothing.
 */
package wa.android.task.activity;

import wa.android.schedule.activity.ApprovalAddPersonActivity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import wa.u8.crm.mk.R;

class AddPersonClearButtonListener implements View.OnClickListener {
    final ApprovalAddPersonActivity activity;
    final Button clearButton;

    AddPersonClearButtonListener(ApprovalAddPersonActivity activity, Button clearButton) {
        this.activity = activity;
        this.clearButton = clearButton;
    }

    public void onClick(View v) {
        if (clearButton.getVisibility() == View.VISIBLE) {
            activity.showList();
            clearButton.setVisibility(View.GONE);
            activity.searchEditText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_area_normal));
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The token comes from the search field rather than the clicked button, so the
            // keyboard opened for that field is the one closed.
            imm.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
        }
    }
}
