/*
 * Negative button of the photo delete dialog in CreatActionActivity. Doing nothing keeps the photo
 * and lets the dialog close.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class PhotoDeleteCancelListener implements DialogInterface.OnClickListener
{
	final CreatActionPhotoDeleteClickListener deleteListener;
	
	PhotoDeleteCancelListener(CreatActionPhotoDeleteClickListener deleteListener) {
		this.deleteListener = deleteListener;
	}

	public void onClick(DialogInterface dialog, int which) { }
}
