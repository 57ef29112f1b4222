/*
 * Hides the search suggestions and cancel button and shows the data panel again. It puts the
 * applied filterCondition back into the search field, so any unsubmitted text is discarded.
 */
package wa.android.common.dynamicobject.objectlist;

import android.view.View;

class SearchCancelListener implements View.OnClickListener {
    final WAObjectListActivity activity;

    SearchCancelListener(WAObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchListView.setVisibility(View.GONE);
        activity.searchCancelButton.setVisibility(View.GONE);
        activity.dataPanel.setVisibility(View.VISIBLE);
        activity.searchEditText.resetStyle();
        activity.searchEditText.setText(activity.filterCondition);
    }
}
