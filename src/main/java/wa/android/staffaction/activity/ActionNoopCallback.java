/*
 * Close listener for the detail screen's popup menu; closing the menu does nothing.
 */
package wa.android.staffaction.activity;

import wa.android.common.ui.PopupMenuHelper;

class ActionNoopCallback implements PopupMenuHelper.MenuCloseListener{
	final ActionDetailActivity activity;
	ActionNoopCallback(ActionDetailActivity a){
		activity=a;
	}
	@Override
	public void onMenuClosed(PopupMenuHelper menu) {
		
	}

}
