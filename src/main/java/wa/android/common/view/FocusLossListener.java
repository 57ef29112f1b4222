/*
 * When the field loses focus, passes the row's current value to its valueCallback, if one is set.
 * Gaining focus does nothing.
 */
package wa.android.common.view;

import android.view.View;

class FocusLossListener implements View.OnFocusChangeListener {
	final EditableRowView owner;
	FocusLossListener(EditableRowView owner) {
		this.owner = owner;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 调用编辑框失去焦点方法
		if(!hasFocus && owner.valueCallback != null)
			owner.valueCallback.onEditFinished(owner.getValue());
	}
}
