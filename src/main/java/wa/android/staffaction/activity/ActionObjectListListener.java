/*
 * Opens the list of related objects for the class chosen in the detail screen's popup, after
 * checking permission level 5 for that class. Without that permission, a no-permission toast
 * appears.
 */
package wa.android.staffaction.activity;

import android.content.Intent;

import wa.android.common.App;
import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ActionObjectListListener implements OptionPopup.OptionListener{
	final ActionDetailActivity activity;
	ActionObjectListListener(ActionDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSelected(int which) {
		Intent intent = new Intent();
		// Unlike the option listener, the index is used as it is: which=0 reads relateClassIds[0].
		if(PermissionManager.getInstance(activity, null).hasPermission(activity, activity.relateClassIds[which], 5)){
			intent.setClass(activity, WAObjectListActivity.class);
			intent.putExtra("WAObjectListClassid",activity.relateClassIds[which]);//classid
			intent.putExtra("ISCONNECTION", "true");//是否是关联查询
			intent.putExtra("appid", App.appId);
			// The current action id goes under "relateclassid" and the fixed key "Activity" under
			// "objectid", with the action name as the title.
			intent.putExtra("relateclassid", activity.actionId);
			intent.putExtra("objectid", "Activity");
			intent.putExtra("TITLE",activity.actionName);
			activity.startActivity(intent);
		}else{
			activity.toastMsg(activity.getResources().getString(R.string.no_permission));
		}
		
	}
	@Override
	public void onCancel() {
		
	}

}
