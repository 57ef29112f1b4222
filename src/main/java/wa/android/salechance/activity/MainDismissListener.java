/*
 * Dialog button handler for the main screen; its body is empty, so a press runs no code of its
 * own.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnClickListener {
	final SaleChanceMainActivity activity;

	MainDismissListener(SaleChanceMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
