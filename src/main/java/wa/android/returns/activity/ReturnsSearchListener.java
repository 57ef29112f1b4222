/*
 * Reacts to search-bar events by switching the screen between the regular content and a
 * search-history list. Condition 0 records the text without reloading; 1 and 2 record it, reset
 * paging and the cached data, and reload; 3 enters search mode and shows the history. It shares
 * state with the activity through searchMode, conditionText and startLine.
 */
package wa.android.returns.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;

import wa.android.common.view.SearchBarView;
import wa.android.returns.data.ReturnsCache;
import wa.u8.crm.mk.R;

class ReturnsSearchListener implements SearchBarView.SearchListener {
    final ReturnsListActivity activity;
    /**
     * listView holds the search history and layout the regular content; cases 0 to 3 each show
     * exactly one of them.
     */
    final ListView listView;
    final FrameLayout layout;

    ReturnsSearchListener(ReturnsListActivity activity, ListView listView, FrameLayout layout) {
        this.activity = activity;
        this.listView = listView;
        this.layout = layout;
    }

    @Override
    public void onSearch(int condition, ArrayList<String> searchHistoryList,
                         String curSearchText) {
        switch (condition) {
            case 0:
                activity.showTypeButton.setVisibility(View.VISIBLE);
                activity.handleTypeButton.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                activity.searchMode = false;
                activity.conditionText = curSearchText;
                break;

            case 1:
            case 2:
                activity.showTypeButton.setVisibility(View.VISIBLE);
                activity.handleTypeButton.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);

                activity.conditionText = curSearchText;
                activity.searchMode = false;
                activity.startLine = "1";
                ReturnsCache.getInstance().getGroupNames().clear();
                ReturnsCache.getInstance().getDispatchLists().clear();
                activity.orderListView.setVisibility(View.GONE);
                activity.loadCustomerList();
                break;

            case 3:
                activity.searchMode = true;

                layout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                activity.showTypeButton.setVisibility(View.GONE);
                activity.handleTypeButton.setVisibility(View.GONE);
                // The adapter is rebuilt from the history list passed in each time search mode is
                // entered.
                listView.setAdapter(new ArrayAdapter<String>(activity
                        .getBaseContext(),
                        R.layout.layout_searchhistorylist,
                        searchHistoryList));
                break;

            default:
                break;
        }
    }
}
