package wa.android.common.dynamicobject.objectlist;

import android.view.View;
import android.widget.AdapterView;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final WAObjectListActivity activity;

    GroupItemClickListener(WAObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.filterCondition = activity.filterItems.get(position);
        // The last entry is the "全部" item that SearchActionListener appends, so picking it clears
        // the filter to an empty string.
        if (activity.filterItems.size() - 1 == position) {
            activity.filterCondition = "";
        }
        activity.searchEditText.setText(activity.filterCondition);
        activity.showObjectList();
        activity.searchEditText.resetStyle();
        // dirty stays true until the list reply clears it, so taps made during a load do not start
        // a second one.
        if (activity.dirty == false) {
            activity.startLine = 1;
            activity.loading = true;
            activity.dirty = true;
            activity.loadObjectList();
        }
    }
}
