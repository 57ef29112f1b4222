/*
 * Acts on the choice made in the clue detail option popup. Choice 0 opens ClueEditActivity for a
 * result, choice 1 opens CreatActionActivity to add an action related to the clue, and higher
 * choices open WAObjectAddActivity to create an object of a class related to the clue. Each branch
 * checks a permission first and shows the no_permission toast when it is missing.
 */
package wa.android.clue.activity;

import android.content.Intent;

import wa.android.clue.clueedit.ClueEditActivity;
import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.objectadd.WAObjectAddActivity;
import wa.android.common.server.PermissionManager;
import wa.android.staffaction.activity.CreatActionActivity;
import wa.u8.crm.mk.R;

class ClueDetailOptionListener implements OptionPopup.OptionListener{

	final ClueDetailActivity activity;
	
	ClueDetailOptionListener(ClueDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel() {

	}

	@Override
	public void onSelected(int which) {
		Intent intent = new Intent();
		switch (which) {
		case 0:
			if (PermissionManager.getInstance(activity.context,
					null).isBasicPermitted("CB0101_01")) {
				intent.setClass(activity, ClueEditActivity.class);
				intent.putExtra("clueedit.id", activity.clueId);
				// The edit result comes back to the activity's onActivityResult with request code
				// 1.
				activity.startActivityForResult(intent, 1);
			}else{
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
			break;
		case 1:
			if (PermissionManager.getInstance(activity.context,
					null).isBasicPermitted("CB08_07")) {
				intent.setClass(activity, CreatActionActivity.class);
				intent.putExtra("fromclue", "addLeadRelatedActionDetail");
				intent.putExtra("relatedid", activity.clueId);
				intent.putExtra("name", activity.clueName);
				activity.startActivity(intent);
			}else{
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
			break;
		default:
			// Choices from 2 upward index createClassIds from zero: choice 4 uses
			// createClassIds[2], so the popup's extra options must follow createClassIds order.
			if (PermissionManager.getInstance(activity, null).hasPermission(activity, activity.createClassIds[which-2],
					1)) {
				intent.setClass(activity, WAObjectAddActivity.class);
				intent.putExtra("WAObjectClassKey",
						"Lead");
				intent.putExtra("WAObjectObjectKey",
						activity.clueId);
				intent.putExtra("WAObjectRelateKey",
						activity.createClassIds[which-2]);
				intent.putExtra("WAObjectIsRelateKey",
						true);
				activity.startActivity(intent);
			}else{
				activity.toastMsg(activity.getResources().getString(R.string.no_permission));
			}
			break;
		}

	}

}
