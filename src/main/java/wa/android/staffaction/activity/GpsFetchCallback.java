/*
 * Uploads the image at the given index whether the location fix succeeds or fails, so GPS only
 * delays the upload. Elapsed time is logged in whole seconds by integer division; for example,
 * 2500 ms logs 2.
 */
package wa.android.staffaction.activity;

import android.util.Log;

import java.io.File;

import wa.android.ui.photoview.GpsCallback;

class GpsFetchCallback implements GpsCallback {

	GpsFetchCallback(CreatActionActivity activity, int index, File file,
			long starttime) {
		this.activity = activity;
		this.index = index;
		this.file = file;
		startTime = starttime;
	}

	@Override
	public void onSuccess() {
		Log.d("TAG", "GPS获取成功" + index);
		activity.uploadImage(file, index);
		Log.d("TAG", "成功" + (System.currentTimeMillis() - startTime) / 1000);
	}

	@Override
	public void onFailure() {
		Log.d("TAG", "GPS失败" + (System.currentTimeMillis() - startTime) / 1000);
		activity.uploadImage(file, index);
	}

	final CreatActionActivity activity;
	final int index;
	final File file;
	final long startTime;
}
