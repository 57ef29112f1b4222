/*
 * Reacts to action codes from the search field. Code 1 shows search results, and code 2 returns to
 * the list and reloads it with the field's text as the filter. Code 3 does the same only for
 * non-empty text. When that text differs from the latest saved entry, it is first recorded in
 * prefs, filterItems is rebuilt with "全部" last, and the list is saved to a file keyed by group
 * name, group code and class id.
 */
package wa.android.common.dynamicobject.objectlist;

import app.android.common.activity.ServiceActivity;
import wa.android.common.view.WAEditText;

class SearchActionListener implements WAEditText.OnActionListener {
    final WAObjectListActivity activity;

    SearchActionListener(WAObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(int actionId) {
        switch (actionId) {
            case 1:
                activity.showSearchResult();
                break;

            case 2:
                activity.showObjectList();
                activity.searchEditText.resetStyle();
                // A load starts only while dirty is false; dirty is set here and cleared by the
                // list reply.
                if (activity.dirty == false) {
                    activity.startLine = 1;
                    activity.loading = true;
                    activity.dirty = true;
                    activity.filterCondition = activity.searchEditText.getText().toString();
                    activity.loadObjectList();
                }
                break;

            case 3: {
                String filterCondition = activity.searchEditText.getText().toString();

                // For code 3, empty text does nothing at all, not even switching back to the list.
                if (!"".equals(filterCondition)) {
                    // Repeating the latest entry skips the history update but still runs the
                    // search.
                    if (!filterCondition.equals(activity.prefs.getLatest())) {
                        activity.prefs.pushRecent(filterCondition);
                        activity.filterItems.clear();
                        activity.filterItems.addAll(activity.prefs.toList());
                        // Kept last so GroupItemClickListener can treat the last position as
                        // clearing the filter.
                        activity.filterItems.add("全部");
                        activity.searchAdapter.notifyDataSetChanged();
                        activity.prefs.saveToFile(ServiceActivity.readPreference("GROUP_NAME"), ServiceActivity.readPreference("GROUP_CODE"),
                                "waobjectlist" + activity.classId, activity.prefs.toArray());
                    }
                    activity.showObjectList();
                    activity.searchEditText.resetStyle();
                    if (!activity.dirty) {
                        activity.dirty = true;
                        activity.filterCondition = filterCondition;
                        activity.startLine = 1;
                        activity.loading = true;
                        activity.loadObjectList();
                    }
                }
                break;
            }
        }
    }
}
