/*
 * Picking an entry in the search-history list reruns the add-person search with that entry. It
 * fills the search field, leaves search mode as the clear button does, hides the keyboard and
 * requests the first page with the chosen condition.
 */
package wa.android.task.activity;

import wa.android.schedule.activity.ApprovalAddPersonActivity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;

import wa.u8.crm.mk.R;

class AddPersonSearchItemClickListener implements AdapterView.OnItemClickListener {
    final ApprovalAddPersonActivity activity;
    final Button clearButton;

    AddPersonSearchItemClickListener(ApprovalAddPersonActivity activity, Button clearButton) {
        this.activity = activity;
        this.clearButton = clearButton;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as an index into conditionList, so the adapter's rows must follow
        // that list's order.
        activity.searchCondition = activity.conditionList.get(position);
        // The last entry is the "all" item, which searches without a keyword
        if (position == activity.conditionList.size() - 1) {
            activity.searchCondition = "";
        }
        activity.searchEditText.setText(activity.searchCondition);
        activity.showList();
        clearButton.setVisibility(View.GONE);
        activity.searchEditText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_area_normal));
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
        // Example: with history [a, b], the list is [a, b, all]; position 2 searches with an empty
        // condition, position 0 searches for a. Unlike the editor-action path, this one neither
        // checks nor clears searchIdle.
        activity.startLine = 1;
        activity.progressDialog.show();
        activity.requestPersons(activity.taskId, activity.startLine, activity.pageCount, activity.searchCondition, activity.new PersonResponseCallback("reassignSearchAction"));
    }
}
