/*
 * Dialog button handler for the row detail edit screen; its body is empty, so a press runs no code
 * of its own.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;

class RowDetailDismissListener implements DialogInterface.OnClickListener {
	final SaleChanceEditRowDetailActivity activity;

	RowDetailDismissListener(SaleChanceEditRowDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
