/*
 * Success dialog button handler that marks the row detail activity changed, then finishes it with
 * a result through the owning submit callback.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;

class SubmitSuccessClickListener implements DialogInterface.OnClickListener{
	final RowDetailSubmitCallback owner;
	
	SubmitSuccessClickListener(RowDetailSubmitCallback owner){
		this.owner=owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.changed = true;
		owner.activity.finishWithResult();
	}

}
