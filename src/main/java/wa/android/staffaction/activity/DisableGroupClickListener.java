/*
 * Consumes every group click by returning true, so tapping a group header in the action list
 * neither collapses nor expands that group.
 */
package wa.android.staffaction.activity;

import android.view.View;
import android.widget.ExpandableListView;

class DisableGroupClickListener implements ExpandableListView.OnGroupClickListener {
   DisableGroupClickListener(ActionListResponseCallback callback) {
      this.host = callback;
   }

   final ActionListResponseCallback host;

   @Override
   public boolean onGroupClick(ExpandableListView parent, View v,
         int groupPosition, long id) {
      return true;
   }

}
