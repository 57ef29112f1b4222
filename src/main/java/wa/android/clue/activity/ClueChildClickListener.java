/*
 * Opens the detail screen for a tapped lead when the user holds the permission checked below. The
 * lead's fields from the activity's childList are passed as intent extras.
 */
package wa.android.clue.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ClueChildClickListener implements ExpandableListView.OnChildClickListener {
    final ClueMainActivity activity;
	ClueChildClickListener(ClueMainActivity activity) {
        this.activity = activity;
    }
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if(PermissionManager.getInstance(activity, null).isBasicPermitted("CB0101_04")){
		Intent intent = new Intent();
		intent.setClass(activity, ClueDetailActivity.class);
		// The data and type extras are added only when their values are non-null and non-empty, so
		// the detail screen may get neither; id and name are always set, with id taken from the
		// item's title.
		if(activity.childList.get(groupPosition).get(childPosition).getDetail()!=null && !activity.childList.get(groupPosition).get(childPosition).getDetail().equals("")){
			intent.putExtra("data", activity.childList.get(groupPosition)
					.get(childPosition).getDetail());
		}
		intent
			.putExtra("id", activity.childList.get(groupPosition)
					.get(childPosition).getTitle());
		intent
			.putExtra("name", activity.childList.get(groupPosition)
					.get(childPosition).getName());
		if(activity.childList.get(groupPosition)
			.get(childPosition).getMark()!=null && !activity.childList.get(groupPosition)
					.get(childPosition).getMark().equals("")){
				intent
				.putExtra("type", activity.childList.get(groupPosition)
						.get(childPosition).getMark());
			}
						
		// The activity's own launch flags are copied onto the detail intent.
		intent.setFlags(activity.getIntent().getFlags());
		activity.startActivity(intent);
		}else{
        	activity.toastMsg(activity.getResources().getString(R.string.no_permission));
        }
		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}
}
