/*
 * No-op negative button for the photo delete confirmation; the dialog closes on its own and the
 * image stays.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class CancelPhotoDeleteListener implements DialogInterface.OnClickListener {
	final PhotoDeleteClickListener parent;

	CancelPhotoDeleteListener(PhotoDeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
