/*
 * On click, submits the object to workflow when the extension loader grants permission for its
 * class; otherwise it toasts the no_permission string.
 */
package wa.android.common.dynamicobject.objectadd;

import android.view.View;

import wa.android.ExtensionLoader;
import wa.android.common.ResourceIds;

class PermissionClickListener implements View.OnClickListener {
    final WAObjectAddActivity activity;

    PermissionClickListener(WAObjectAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A related object is checked against relateClassKey, and any other object against
        // classKey.
        String classid = activity.isRelate ? activity.relateClassKey : activity.classKey;
        if (ExtensionLoader.checkPermission32(activity, classid)) {
            activity.submitWorkflow();
        } else {
            activity.toastMsg(activity.getResources().getString(ResourceIds.StringResources.no_permission));
        }
    }
}
