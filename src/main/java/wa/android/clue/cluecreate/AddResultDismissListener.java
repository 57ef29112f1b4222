/*
 * Empty button handler for the add-form validation dialog; pressing the button just closes the
 * dialog.
 */
package wa.android.clue.cluecreate;

import android.content.DialogInterface;

class AddResultDismissListener implements DialogInterface.OnClickListener{
	final ClueCreateActivity activity;
	
	AddResultDismissListener(ClueCreateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
