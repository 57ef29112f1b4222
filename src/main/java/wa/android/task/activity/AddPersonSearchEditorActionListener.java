/*
 * Handles the enter or search key in the add-person search box. A non-empty keyword leaves search
 * mode and becomes the search condition. It is added to the history list when it differs from the
 * latest saved entry, then requested again with paging reset.
 */
package wa.android.task.activity;

import wa.android.schedule.activity.ApprovalAddPersonActivity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import wa.u8.crm.mk.R;

class AddPersonSearchEditorActionListener implements TextView.OnEditorActionListener {
    final ApprovalAddPersonActivity activity;
    final Button clearButton;

    AddPersonSearchEditorActionListener(ApprovalAddPersonActivity activity, Button clearButton) {
        this.activity = activity;
        this.clearButton = clearButton;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action id 0 is "unspecified" (enter key), 3 is "search"
        if (activity.searchIdle && (actionId == 0 || actionId == 3)) {
            String inputStr = activity.searchEditText.getText().toString();
            // An empty field does nothing at all, so searchIdle stays true and no request is sent.
            if (!"".equals(inputStr)) {
                // Blocks further submits until searchIdle is set true again.
                activity.searchIdle = false;
                activity.showList();
                clearButton.setVisibility(View.GONE);
                activity.searchEditText.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.search_area_normal));
                activity.searchCondition = inputStr;
                // Only a keyword different from the most recently saved one is stored, so
                // repeating the last search leaves the history untouched. The list is rebuilt from
                // the store each time rather than appended to.
                if (!inputStr.equals(activity.personStore.getLatest())) {
                    activity.personStore.save(inputStr);
                    activity.conditionList.clear();
                    activity.conditionList.addAll(activity.personStore.getHistory());
                    // The all entry must stay last: the history item-click listener treats the
                    // final position as the search with no keyword.
                    activity.conditionList.add(activity.getResources().getString(R.string.all));
                    activity.conditionAdapter.notifyDataSetChanged();
                }
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
                // Paging restarts at startLine 1 for the new keyword.
                activity.startLine = 1;
                activity.progressDialog.show();
                activity.requestPersons(activity.taskId, activity.startLine, activity.pageCount, activity.searchCondition, activity.new PersonResponseCallback("reassignSearchAction"));
            }
        }
        // Returning false leaves the event unconsumed, so the text view's default handling of the
        // key still runs.
        return false;
    }
}
