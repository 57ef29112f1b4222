/*
 * Dialog button listener with an empty click handler, so a press adds nothing beyond what the
 * dialog does itself.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final ActionEditActivity activity;

	DismissClickListener(ActionEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
