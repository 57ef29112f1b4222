/*
 * Handles the search key on the add-person search box. When the activity is idle and the box holds
 * text, it records the query and rebuilds the saved-condition list. It then hides the keyboard and
 * requests the first page of matching persons. It reads and writes fields on
 * ApprovalAddPersonActivity directly, so those fields must be set up before this listener is
 * attached.
 */
package wa.android.schedule.activity;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import wa.u8.crm.mk.R;
import android.view.View;

class AddPersonEditorActionListener implements TextView.OnEditorActionListener {
    final Button cancelButton;
    final ApprovalAddPersonActivity activity;

    AddPersonEditorActionListener(ApprovalAddPersonActivity s, Button button) {
        this.activity = s;
        this.cancelButton = button;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only actionId 0 (unspecified) or 3 (search) start a search. searchIdle is cleared below,
        // so further presses do nothing until something sets it back to true.
        if (this.activity.searchIdle && (actionId == 0 || actionId == 3)) {
            String tempContent = this.activity.searchEditText.getText().toString();
            if (!"".equals(tempContent)) {
                this.activity.searchIdle = false;
                this.activity.showList();
                this.cancelButton.setVisibility(View.GONE);
                this.activity.searchCondition = tempContent;
                // Saving is skipped when the query equals the latest stored one, so repeating a
                // search adds no duplicate. The list is rebuilt as the history followed by the
                // "all" entry, and AddPersonItemClickListener relies on that entry being last.
                if (!tempContent.equals(this.activity.personStore.getLatest())) {
                    this.activity.personStore.save(tempContent);
                    this.activity.conditionList.clear();
                    this.activity.conditionList.addAll(this.activity.personStore.getHistory());
                    this.activity.conditionList.add(this.activity.getResources().getString(R.string.all));
                    this.activity.conditionAdapter.notifyDataSetChanged();
                }
                ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.searchEditText.getWindowToken(), 0);
                this.activity.startLine = 1;
                this.activity.progressDialog.show();
                this.activity.requestPersons(this.activity.taskId, this.activity.startLine, this.activity.pageCount, this.activity.searchCondition, this.activity.new PersonResponseCallback("reassignSearchAction"));
            }
        }
        // Returning false still lets the default editor action run.
        return false;
    }
}
