/*
 * Applies a tapped entry of the saved search-condition list. It copies the entry into the search
 * box, leaves search mode and requests the first page of persons with that condition.
 */
package wa.android.schedule.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;

class AddPersonItemClickListener implements AdapterView.OnItemClickListener {
    final Button cancelButton;
    final ApprovalAddPersonActivity activity;

    AddPersonItemClickListener(ApprovalAddPersonActivity s, Button button) {
        this.activity = s;
        this.cancelButton = button;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes conditionList holds only strings. For example, with history [a, b] plus
        // "all", position 2 is the last index, so the condition becomes "" and the request is
        // unfiltered.
        this.activity.searchCondition = (String) this.activity.conditionList.get(position);
        // the last entry is the "all" option
        if (position == this.activity.conditionList.size() - 1) {
            this.activity.searchCondition = "";
        }
        this.activity.searchEditText.setText(this.activity.searchCondition);
        this.activity.showList();
        this.cancelButton.setVisibility(View.GONE);
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.searchEditText.getWindowToken(), 0);
        this.activity.startLine = 1;
        this.activity.progressDialog.show();
        this.activity.requestPersons(this.activity.taskId, this.activity.startLine, this.activity.pageCount, this.activity.searchCondition, this.activity.new PersonResponseCallback("reassignSearchAction"));
    }
}
