/*
 * Click listener for submit: it submits only when ExtensionLoader.checkPermission32 allows the
 * activity's class id, and otherwise toasts the no-permission string.
 */
package wa.android.common.dynamicobject.objectdetail;

import android.view.View;

import wa.android.ExtensionLoader;
import wa.android.common.ResourceIds;

class PermissionClickListener implements View.OnClickListener{

	PermissionClickListener(WAObjectDetailActivity activity) {
		this.activity = activity;
	}

	final WAObjectDetailActivity activity;
	@Override
	public void onClick(View v) {
		if (ExtensionLoader.checkPermission32(activity, activity.classId)) {
			activity.submit();
		} else {
			activity.toastMsg(activity.getResources().getString(ResourceIds.StringRes.no_permission));
		}
	}

}
