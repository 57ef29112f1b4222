/*
 * Form item action callback for the clue detail form that forwards each action to the activity's
 * referActivityWithVO, adding the clueDetail string as the title; returnClass is not passed on.
 */
package wa.android.clue.activity;

import wa.android.common.listeners.FormBuilder;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.u8.crm.mk.R;

class ClueReferCallback implements FormBuilder.ItemActionCallback {

	final ClueDetailActivity activity;
	
	ClueReferCallback(ClueDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemAction(String componentId,
			String actionType, String method, String itemKey, String waClass,
			TWARowItemIndexPath indexPath, String returnClass) {
		activity.referActivityWithVO(activity, componentId, actionType, method,
				itemKey, waClass, indexPath,
				activity.getString(R.string.clueDetail));
	}
}
