/*
 * Confirm button of the photo delete dialog. It takes the Integer index stored in the tapped
 * view's tag and calls deleteImage on CreatActionActivity with it.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;
import android.view.View;

class PhotoDeleteConfirmListener implements DialogInterface.OnClickListener
{
	final CreatActionPhotoDeleteClickListener deleteListener;
	final View view;
	
	PhotoDeleteConfirmListener(CreatActionPhotoDeleteClickListener deleteListener, View view) {
		this.deleteListener = deleteListener;
		this.view = view;		
	}

	public void onClick(DialogInterface dialog, int which)
	{
		deleteListener.activity.deleteImage((Integer) view.getTag());
	}
}
