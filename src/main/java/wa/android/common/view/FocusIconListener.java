/*
 * Shows an icon only while a field holds focus. INVISIBLE rather than GONE keeps the icon's space
 * in the layout, so the row does not shift.
 */
package wa.android.common.view;

import android.view.View;
import android.widget.ImageView;

class FocusIconListener implements View.OnFocusChangeListener {
	final EditableRowView owner;
	final ImageView icon;
	FocusIconListener(EditableRowView owner, ImageView icon) {
		this.owner = owner;
		this.icon = icon;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus) {
			icon.setVisibility(View.INVISIBLE);
		} else {
			icon.setVisibility(View.VISIBLE);
		}
	}
}
