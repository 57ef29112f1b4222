/*
 * Routes a tapped form item on the detail screen. Map actions open the map screen with the item's
 * title and message, and every other action goes to referActivityWithVO with the action's name.
 */
package wa.android.staffaction.activity;

import wa.android.common.listeners.FormBuilder;
import wa.android.common.struct.TWARowItemIndexPath;

class ActionReferCallback implements FormBuilder.ItemActionCallback{
	final ActionDetailActivity activity;
	ActionReferCallback(ActionDetailActivity a){
		activity=a;
	}
	@Override
	public void onItemAction(String itemKey, String actionType, String actionKey,
			String title, String message, TWARowItemIndexPath indexPath,
			String callbackMethod) {
		// The action type is compared case-insensitively, and the return keeps map items away from
		// referActivityWithVO.
		if("WA_SYS_ACTIONTYPE_VIEWMAP".equalsIgnoreCase(actionType)){
			activity.intentCommonMapActivity(activity, title, message);
			return;
		}
		activity.referActivityWithVO(activity,itemKey, actionType, actionKey, title, message, indexPath,activity.actionName);
	}

}
