/*
 * Cancel handler for the photo delete confirmation in CreateActionNewActivity; the empty body
 * means cancelling only closes the dialog.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class NewPhotoDeleteCancelListener implements DialogInterface.OnClickListener {
	final NewPhotoDeleteClickListener listener;
	
	NewPhotoDeleteCancelListener(NewPhotoDeleteClickListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) { }

}
