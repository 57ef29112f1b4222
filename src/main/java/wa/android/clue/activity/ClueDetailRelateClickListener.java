/*
 * Handles a pick from the related-objects option popup. The picked position indexes
 * activity.relatedClassIds, and if hasPermission grants level 5 on that class, it opens
 * WAObjectListActivity listing that class's objects linked to the current lead. Otherwise it shows
 * a no-permission toast.
 */
package wa.android.clue.activity;

import android.content.Intent;

import wa.android.common.App;
import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ClueDetailRelateClickListener implements OptionPopup.OptionListener {
	final ClueDetailActivity activity;

	ClueDetailRelateClickListener(ClueDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSelected(int which) {


		Intent intent = new Intent();
		if (PermissionManager.getInstance(activity, null).hasPermission(activity,
				activity.relatedClassIds[which],
				5)) {

			intent.setClass(activity, WAObjectListActivity.class);
			intent.putExtra("WAObjectListClassid", activity.relatedClassIds[which]);
			intent.putExtra("ISCONNECTION", "true");
			intent.putExtra("appid", App.appId);
			// relateclassid is the fixed class name Lead, while objectid carries this clue's own
			// id.
			intent.putExtra("relateclassid", "Lead");
			intent.putExtra("objectid", activity.clueId);
			intent.putExtra("TITLE", activity.clueName);
			activity.startActivity(intent);
		} else {
			activity.toastMsg(activity.getResources().getString(R.string.no_permission));
		}
	}

	@Override
	public void onCancel() {

	}
}
