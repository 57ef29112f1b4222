/*
 * Click listener that forwards every click on its view to the owning edit activity's submitEdit.
 */
package wa.android.common.dynamicobject.objectedit;

import android.view.View;

class EditActionClickListener implements View.OnClickListener {

	final WAObjectEditActivity activity;

	EditActionClickListener(WAObjectEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submitEdit();
	}
}
