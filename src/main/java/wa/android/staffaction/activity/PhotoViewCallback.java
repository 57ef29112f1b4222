/*
 * Success and failure both call activity.uploadImage with the same file and slot index, so the
 * upload goes ahead whatever the outcome.
 */
package wa.android.staffaction.activity;

import java.io.File;

import wa.android.ui.photoview.GpsCallback;

class PhotoViewCallback implements GpsCallback {
	final ActionEditActivity activity;
	final File file;
	final int index;

	PhotoViewCallback(ActionEditActivity activity, File file, int index) {
		this.activity = activity;
		this.file = file;
		this.index = index;
	}

	@Override
	public void onSuccess() {
		activity.uploadImage(file, index);
	}

	@Override
	public void onFailure() {
		activity.uploadImage(file, index);
	}

}
