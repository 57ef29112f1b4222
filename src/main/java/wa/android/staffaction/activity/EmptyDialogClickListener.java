/*
 * Dialog button handler that does nothing on click, for buttons whose only effect is letting the
 * dialog close.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	EmptyDialogClickListener(CreatActionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	final CreatActionActivity activity;
}
