/*
 * Touching the add-person search box enters search mode if the clear button is hidden. The
 * activity shows its search-result view, the button appears and the field switches to the focused
 * background.
 */
package wa.android.task.activity;

import wa.android.schedule.activity.ApprovalAddPersonActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import wa.u8.crm.mk.R;

class AddPersonSearchFocusListener implements View.OnTouchListener {
    final ApprovalAddPersonActivity activity;
    final Button clearButton;

    AddPersonSearchFocusListener(ApprovalAddPersonActivity activity, Button clearButton) {
        this.activity = activity;
        this.clearButton = clearButton;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (clearButton.getVisibility() == View.GONE) {
            activity.showSearchResult();
            clearButton.setVisibility(View.VISIBLE);
            activity.searchEditText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_area_focus));
        }
        // Returning false lets the field still handle the touch itself, so it keeps taking focus
        // and the cursor.
        return false;
    }
}
