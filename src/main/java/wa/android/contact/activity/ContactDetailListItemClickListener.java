/*
 * Handles a choice in the related-object option popup of the contact detail page. The position
 * indexes relatedClassIds directly, with no offset, unlike the label listener's id minus 3. After
 * a mode-5 permission check it opens WAObjectListActivity with the same extras as the label
 * listener's default branch; a denial shows a toast and launches nothing.
 */
package wa.android.contact.activity;

import android.content.Intent;

import wa.android.common.App;
import wa.android.common.conponets.datetime.OptionPopup;
import wa.android.common.dynamicobject.objectlist.WAObjectListActivity;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ContactDetailListItemClickListener implements OptionPopup.OptionListener {
	
	final ContactDetailActivity activity;
	
	ContactDetailListItemClickListener(ContactDetailActivity contactDetailActivity) {
		this.activity = contactDetailActivity;
	}

	@Override
	public void onSelected(int position) {
		Intent intent = new Intent();
		if (!PermissionManager.getInstance(activity,
				null).hasPermission(activity,
				activity.relatedClassIds[position],
				5)) {
			activity.toastMsg(activity.getResources().getString(
					R.string.no_permission));
			// Early return so no intent is started without permission.
			return;
		}
			intent.setClass(activity, WAObjectListActivity.class);

			intent.putExtra("WAObjectListClassid",
					activity.relatedClassIds[position]);
			intent.putExtra("ISCONNECTION", "true");

			intent.putExtra("appid", App.appId);
			intent.putExtra("relateclassid", "Contact");
			intent.putExtra("objectid", activity.contactId);
			intent.putExtra("TITLE", activity.contactName);

			activity.startActivity(intent);
		
	}

	/**
	 * Cancelling the popup needs no action.
	 */
	@Override
	public void onCancel() {
		
	}

}
