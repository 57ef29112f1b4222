/*
 * Closes the popup on any touch that reaches its root view. Returning false leaves the touch
 * unconsumed.
 */
package wa.android.common.view.menu;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
	final DropDownMenu menu;
	OutsideTouchListener(DropDownMenu menu) {
		this.menu = menu;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(menu.isShowing()) {
			menu.dismiss();
		}
		return false;
	}
}
