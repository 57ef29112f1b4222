/*
 * Starts the camera or the gallery picker for one image slot of the action editor, depending on
 * the entry chosen in the photo dialog. The tapped view's Integer tag is saved as imageNewFilepos
 * so the result of request 301 or 302 can be matched to that slot.
 */
package wa.android.staffaction.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.IOException;

class PhotoChooseListener implements DialogInterface.OnClickListener {
	final PhotoChoiceClickListener owner;
	final View view;

	PhotoChooseListener(PhotoChoiceClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@SuppressLint({ "NewApi", "NewApi" })
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int vid = ((Integer) view.getTag()).intValue();
		this.owner.activity.imageNewFilepos = vid;

		// without local upload the second entry is not the gallery pick
		if ((!this.owner.activity.uploadLocalFile) && (which == 1)) {
			which++;
		}
		switch (which) {
		case 0:
			Intent takepickIntent = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			takepickIntent.putExtra("return-data", false);
			// The target file at imageNewBigPicturePath is created and made writable for all users
			// so the camera app can write into it; an IOException is ignored and the camera still
			// starts.
			File path = new File(
					this.owner.activity.imageNewBigPicturePath);
			try {
				path.createNewFile();
				path.setWritable(true, false);
			} catch (IOException localException) {
			}
			// The output extra, together with return-data false, tells the camera app to save the
			// full picture to that file rather than return it in the result data.
			takepickIntent.putExtra("output", Uri.fromFile(path));
			takepickIntent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			takepickIntent.putExtra("noFaceDetection", true);
			this.owner.activity.startActivityForResult(takepickIntent, 301);
			break;
		case 1:
			Intent localphotopickIntent = new Intent("android.intent.action.PICK", 
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

			localphotopickIntent.setType("image/*");

			// The same file is prepared before picking from the gallery, though this intent
			// carries no output extra.
			File bigFile = new File(
					this.owner.activity.imageNewBigPicturePath);
			bigFile.setWritable(true, false);
			try {
				bigFile.createNewFile();
			} catch (IOException localException) {
			}
		    this.owner.activity.startActivityForResult(localphotopickIntent, 302);
			break;
		// Any other index, including the shifted entry, starts nothing.
		default:
		}
	}
}
