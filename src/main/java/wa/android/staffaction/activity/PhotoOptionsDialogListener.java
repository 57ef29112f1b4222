/*
 * Acts on the photo menu choice for CreatActionActivity. It stores the tapped slot index, then
 * either launches the camera with a prepared output file or opens the gallery picker, each through
 * startActivityForResult with its own request code.
 */
package wa.android.staffaction.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.IOException;

class PhotoOptionsDialogListener implements DialogInterface.OnClickListener
{
	final PhotoOptionsClickListener optionsListener;
	final View view;
	
	PhotoOptionsDialogListener(PhotoOptionsClickListener listener, View view) {
		this.optionsListener = listener;
		this.view = view;
	}

	@SuppressLint("NewApi")
	public void onClick(DialogInterface dialog, int choice)
	{
		int pos = (Integer) view.getTag();
		Log.d("TAG","点击的脚标:"+pos);
		// Stored before any intent starts, so the activity receives the slot even when the choice
		// is cancel.
		optionsListener.activity.imageNewFilepos = pos;
		Log.v("TAG","imageAdd_pos:"+pos);
		// without the local-file option the second item is "cancel"
		if(!optionsListener.activity.uploadLocalFile  && choice == 1)
			choice++;
		switch (choice)
		{
			case 0:// take photo from camera
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra("return-data", false);
				File pictureFile = new File(optionsListener.activity.imageNewBigPicturePath);
				try
				{
					pictureFile.createNewFile();
					// The empty file is made writable for every user. If creating it fails, the
					// error is ignored and the camera is still launched.
					pictureFile.setWritable(true, false);
				}
				catch (IOException localIOException) {}
				intent.putExtra("output", Uri.fromFile(pictureFile));
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true);
				// Request code 301 marks camera results; 302 below marks gallery picks.
				optionsListener.activity.startActivityForResult(intent, 301);
				break;					
			case 1:// choose from local
					Intent choosePhoto = new Intent("android.intent.action.PICK",android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					choosePhoto.setType("image/*"); 
					optionsListener.activity.startActivityForResult(choosePhoto, 302);
				break;
		}		
	}
}
