package wa.android.staffaction.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.IOException;

/**
 * Takes a picture with the camera into imagePath; the reply comes back to onActivityResult with
 * request code 301.
 */
class CameraClickListener implements View.OnClickListener {
	final CreateActionNewActivity activity;

	CameraClickListener(CreateActionNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra("return-data", false);
		// Created and made writable in advance so the camera app can write into it.
		File file = new File(activity.imagePath);
		try {
			file.createNewFile();
			file.setWritable(true, false);
		} catch (IOException e) {
		}
		intent.putExtra("output", Uri.fromFile(file));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, 301);
	}
}
