/*
 * Applies the account set tapped in the dialog built by GroupSelectCallback. `which` indexes the
 * activity's groupDataList, whose order matches the dialog items, so the chosen group's name is
 * shown and its id and name are saved as preferences, and hasAccountSet is set.
 */
package app.android.common.activity;

import android.content.DialogInterface;
import android.view.View;

import wa.u8.crm.mk.R;

class GroupItemClickListener implements DialogInterface.OnClickListener{
		final GroupSelectCallback owner;
		
		GroupItemClickListener(GroupSelectCallback owner){
			this.owner = owner;
		}
	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			owner.activity.groupNameText.setText(owner.activity.groupDataList.get(which).getGroupname());
			owner.activity.groupView.setVisibility(View.VISIBLE);
			// Highlights the account icon and resets the password and username icons to their
			// initial images.
			owner.activity.accountIcon.setImageResource(R.drawable.login_icon_zhangtao_focus);
			owner.activity.passwordIcon.setImageResource(R.drawable.login_icon_password_initial);
			owner.activity.usernameIcon.setImageResource(R.drawable.login_icon_username_initial);
			owner.activity.writePreference("GROUP_CODE", owner.activity.groupDataList.get(which).getGroupid());
			owner.activity.writePreference("GROUP_NAME", owner.activity.groupDataList.get(which).getGroupname());
			owner.activity.hasAccountSet = true;
		}
}
