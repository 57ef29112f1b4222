/*
 * Turns a choice in the detail screen's option popup into navigation. Index 0 opens the edit
 * screen for the current action, and every higher index creates a related object whose class comes
 * from the activity's createClassIds. Each path checks a permission first and shows a
 * no-permission toast when the check fails.
 */
package wa.android.staffaction.activity;

import android.content.Intent;

import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ActionDetailOptionListener implements OptionPopup.OptionListener{
	final ActionDetailActivity activity;
	ActionDetailOptionListener(ActionDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSelected(int which) {
		Intent intent=new Intent();
		switch(which){
		// Editing needs the basic permission "CB08_01", and the edit screen reports back to the
		// activity under request code 0.
		case 0:
			if(PermissionManager.getInstance(activity.context, null).isBasicPermitted("CB08_01"))
			{
				intent.putExtra("actionid",activity.actionId);
				intent.setClass(activity, ActionEditActivity.class);
				activity.startActivityForResult(intent, 0);
				}else activity.toastMsg(activity.getResources().getString(R.string.no_permission));
				
			break;			
		default:
			// The edit entry takes index 0, so the creatable classes are shifted by one: which=2
			// reads createClassIds[1].
			if(PermissionManager.getInstance(activity, null).hasPermission(activity, activity.createClassIds[which-1], 1)){
				intent.setClass(activity, WAObjectAddActivity.class);
				intent.putExtra("WAObjectClassKey", "Activity");
				intent.putExtra("WAObjectObjectKey", activity.actionId);
				intent.putExtra("WAObjectRelateKey", activity.createClassIds[which-1]);
				intent.putExtra("WAObjectIsRelateKey",true);
				activity.startActivity(intent);
			}else activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			
			break;
			}		
	}
	@Override
	public void onCancel() {
	}

}
