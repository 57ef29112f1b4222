/*
 * Click listener that starts the workflow submission only if the permission check for the
 * activity's object class passes, and otherwise shows a no-permission toast.
 */
package wa.android.common.dynamicobject.objectedit;

import android.view.View;

class PermissionCheckClickListener implements View.OnClickListener {
	final WAObjectEditActivity activity;

	PermissionCheckClickListener(WAObjectEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (wa.android.ExtensionLoader.checkPermission32(activity,
				activity.objectClass)) {
			activity.submitWorkflow();
		} else {
			activity.toastMsg(activity.getResources().getString(
					wa.android.common.ResourceIds.StringResources.no_permission));
		}
	}
}
