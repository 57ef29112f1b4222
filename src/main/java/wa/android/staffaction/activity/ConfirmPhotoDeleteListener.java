/*
 * Positive button of the photo delete confirmation; the tapped view's tag must be an Integer, and
 * that value is passed to deleteImage on ActionEditActivity.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;
import android.view.View;

class ConfirmPhotoDeleteListener implements DialogInterface.OnClickListener {
	final PhotoDeleteClickListener parent;
	final View view;

	ConfirmPhotoDeleteListener(PhotoDeleteClickListener photoDeleteClickListener, View v) {
		this.parent = photoDeleteClickListener;
		this.view = v;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.parent.activity.deleteImage(((Integer) this.view
					.getTag()).intValue());
	}
}
