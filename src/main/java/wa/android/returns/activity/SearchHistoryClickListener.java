/*
 * Resubmits a tapped search-history entry through the search bar and then leaves search mode.
 */
package wa.android.returns.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchHistoryClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ReturnsListActivity activity;

    SearchHistoryClickListener(ReturnsListActivity act) {
        this.activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 选择历史记录后
        activity.searchBar.submitSearch(position,
                1);

        // searchMode is cleared after the submit call, so the activity is out of search mode once
        // the history pick is handled.
        activity.searchMode = false;
    }
}
