/*
 * Close listener for the contact detail popup menu; it holds the activity, but onMenuClosed takes
 * no action.
 */
package wa.android.contact.activity;

import wa.android.common.ui.PopupMenuHelper;

class ContactDetailPopupDismissListener implements PopupMenuHelper.MenuCloseListener {

	
	final ContactDetailActivity activity;
	
	ContactDetailPopupDismissListener(ContactDetailActivity contactDetailActivity) {
		this.activity = contactDetailActivity;
	}
	
	@Override
	public void onMenuClosed(PopupMenuHelper helper) {
	}
	
}
