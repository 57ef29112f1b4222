/*
 * Opens the clue creation screen on click when the user holds the permission checked below, and
 * otherwise shows the no-permission toast.
 */
package wa.android.clue.activity;

import android.content.Intent;
import android.view.View;

import wa.android.clue.cluecreate.ClueCreateActivity;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class CreateClueClickListener implements View.OnClickListener {
    final ClueMainActivity activity;
	CreateClueClickListener(ClueMainActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View v) {
		if(PermissionManager.getInstance(activity.context, null).isBasicPermitted("CB0101_10")){
		// No extras or flags are set, unlike the detail intent, which copies the activity's flags.
		Intent intent = new Intent();
		intent.setClass(activity,ClueCreateActivity.class);
		activity.startActivity(intent);
		}else{
        	activity.toastMsg(activity.getResources().getString(R.string.no_permission));
        }
	}
}
