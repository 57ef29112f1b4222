/*
 * Opens ActionMainActivity for the shown day when the user holds the basic permission code checked
 * here; otherwise it shows a no-permission toast.
 */
package wa.android.schedule;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import wa.android.common.server.PermissionManager;
import wa.android.staffaction.activity.ActionMainActivity;
import wa.u8.crm.mk.R;

class StaffActionClickListener implements View.OnClickListener {

	final ScheduleActivity activity;

	StaffActionClickListener(ScheduleActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		boolean isAuth = (PermissionManager.getInstance(activity, null))
				.isBasicPermitted("CB08_03");
		if (isAuth) {
			Intent bundle = new Intent();
			// lastCompactDate is the compact, undashed year-month-day form that
			// ScheduleResponseListener stores.
			bundle.putExtra("qrydate", activity.lastCompactDate);
			bundle.setClass(activity, ActionMainActivity.class);
			Log.v("1111", activity.lastCompactDate);
			activity.startActivity(bundle);
		} else {
			activity.toastMsg(activity.getResources().getString(
					R.string.no_permission));
		}

	}
}
