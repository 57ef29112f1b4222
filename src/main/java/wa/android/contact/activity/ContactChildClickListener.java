/*
 * Opens the contact detail screen when a contact row is tapped, but only if the user holds the
 * contact-detail permission; otherwise it shows a no-permission toast. The row is read from the
 * main activity's contactGroups using the group and child indices.
 */
package wa.android.contact.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ContactChildClickListener implements
		ExpandableListView.OnChildClickListener {

	final ContactMainActivity activity;

	ContactChildClickListener(ContactMainActivity contactmainactivity) {
		super();
		activity = contactmainactivity;
	}

	@Override
	public boolean onChildClick(ExpandableListView expandablelistview,
			View view, int i, int j, long l) {
		// Intent extras: label becomes "contactid", title becomes "id", and mark becomes "type";
		// empty or null label and mark are left out.
		if(PermissionManager.getInstance(activity, null).  
				isBasicPermitted("CB0301_04")){//联系人明细权限
			Intent intent = new Intent();
			intent.setClass(activity, ContactDetailActivity.class);
			if (activity.contactGroups.get(i).get(j).getLabel() != null
					&& !activity.contactGroups.get(i).get(j).getLabel()
							.equals("")) {
				intent.putExtra("contactid", activity.contactGroups.get(i).get(j)
						.getLabel());
			}
			intent.putExtra("id", activity.contactGroups.get(i).get(j).getTitle());
			intent.putExtra("name", activity.contactGroups.get(i).get(j).getName());
			intent.putExtra("referFlag", activity.referMode);
			if (activity.referMode) {
				intent.putExtra("customerid", activity.referId);
			}
			if (activity.contactGroups.get(i).get(j).getMark() != null
					&& !activity.contactGroups.get(i).get(j).getMark().equals(""))
				intent.putExtra("type", activity.contactGroups.get(i).get(j)
						.getMark());
			// Passes the caller's intent flags on, because the list screens read getFlags() as a
			// mode value.
			intent.setFlags(activity.getIntent().getFlags());
			activity.startActivity(intent);
		}else{
			activity.toastMsg(activity.getResources().getString(R.string.no_permission));
		}
		// Returning false leaves the click unconsumed, so the list view's default child-click
		// handling still runs.
		return false;
	}
}
