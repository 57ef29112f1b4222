/*
 * Flips the row's switchValue between "0" and "1" on each tap and shows the matching on or off
 * image. A blank value counts as off and becomes "1".
 */
package wa.android.common.view;

import android.view.View;

import wa.android.common.res.DrawableRes;

class SwitchToggleListener implements View.OnClickListener {
	final EditableRowView owner;
	SwitchToggleListener(EditableRowView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		if(owner.switchValue.equals("0")||("").equals(owner.switchValue.trim())){
			owner.switchValue = "1";
		}else if(owner.switchValue.equals("1")){
			owner.switchValue = "0";
		}
		// Any other value is left as it is and the image is not changed. switchValue must not be
		// null.
		if(owner.switchValue.equals("0")){
			owner.switchIcon.setBackgroundResource(DrawableRes.commonkit_switches_off_normal);
		}else if(owner.switchValue.equals("1")){
			owner.switchIcon.setBackgroundResource(DrawableRes.commonkit_switches_on_normal);
		}
	}
}
