/*
 * Dialog button handler for the add screen; its onClick body is empty, so a press runs no code of
 * its own.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;

class AddDialogDismissListener implements  DialogInterface.OnClickListener{
	final SaleChanceAddActivity activity;
	
	AddDialogDismissListener(SaleChanceAddActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
