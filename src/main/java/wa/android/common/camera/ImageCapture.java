/*
 * Launches the system camera so it writes to a fixed JPEG in the app cache directory. When the
 * matching result arrives, it decodes that file scaled toward 640 by 960, rotates it by its EXIF
 * orientation, and passes the bitmap to an ImageCallback. capture must run first, because it
 * stores the path and callback that onActivityResult reuses, and request code 36 links the two
 * calls. If the path was lost, onActivityResult rebuilds the same one, and a non-null callback
 * passed there replaces the stored one.
 */
package wa.android.common.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.File;
import java.io.IOException;

import wa.android.ExtensionLoader;
import app.android.common.activity.ServiceActivity;

public class ImageCapture {

	private ImageCallback target;

	private String imagePath;

	@SuppressLint("NewApi")
	public void capture(ServiceActivity activity, ImageCallback target) {

		this.target = target;

		imagePath = activity.getCacheDir().getAbsolutePath() + "/newcamear.jpg";

		Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		// Asks for no bitmap in the result Intent; the picture is read back from the output file
		// instead.
		in.putExtra("return-data", false);
		
		File imageFile = new File(this.imagePath);
		
		try {
            // The file is created ahead of time and made writable by all users so the separate
            // camera app can write into it; an IOException here is ignored.
            imageFile.createNewFile();
            imageFile.setWritable(true,false);
        }catch (IOException ex){ }
		
		Uri imageFileUri = Uri.fromFile(imageFile);
		
		in.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
		in.putExtra( "outputFormat", Bitmap.CompressFormat.JPEG.toString() );

		in.putExtra("noFaceDetection", true);

		activity.startActivityForResult(in, 36);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, ServiceActivity activity, ImageCallback target) {

		Bitmap newBitmap = null;

        if (resultCode == Activity.RESULT_OK && requestCode == 36) {

			if(this.imagePath == null) {
				this.imagePath = activity.getCacheDir().getAbsolutePath() + "/newcamear.jpg";
			}

			newBitmap = decodeScaled(this.imagePath, 640, 960);
	
			if(target != null)
            	this.target = target;

        	if( this.target != null )
				this.target.onImage(newBitmap);
		}

	}

	private Bitmap decodeScaled(String file, int width, int height) {

		Bitmap newBitmap;

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactoryInstrumentation.decodeFile(file, opts);

		// The larger of the two ceiling ratios becomes the sample size. Example: a 3264 by 2448
		// image gives ceil(2448/960)=3 and ceil(3264/640)=6, so it decodes at 544 by 408.
		if(((opts.outHeight + height - 1) / height)> ((opts.outWidth + width - 1) / width))
			opts.inSampleSize = (opts.outHeight + height - 1) / height;
		else
			opts.inSampleSize = (opts.outWidth + width - 1) / width;

		// Zero bounds give a ratio of 0, which is raised to 1 so the image decodes at full size.
		if (opts.inSampleSize == 0) {
			opts.inSampleSize = 1;
		}

		opts.inJustDecodeBounds = false;
		
		Log.i("tag",file);
		Bitmap bm = BitmapFactoryInstrumentation.decodeFile(file, opts);

		int degree = 0;
		try {
			ExifInterface exif = new ExifInterface(file);
			int oritentation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

			if (ExifInterface.ORIENTATION_ROTATE_90 == oritentation) {
				degree = 90;
			} else if (ExifInterface.ORIENTATION_ROTATE_180 == oritentation) {
				degree = 180;
			} else if (ExifInterface.ORIENTATION_ROTATE_270 == oritentation) {
				degree = 270;
			}
// 				旋转图片 
			Matrix m = new Matrix();
			m.setRotate(degree); 
						
			// Angles 0 and 270 compare width against 640 and height against 960, and the other
			// branch swaps them. Scaling is added only when sampling was used. Example: 544 by 408
			// gives min(640/544, 960/408) ≈ 1.18, or about 640 by 480.
			if(degree == 0 || degree == 270){	
					
				// 得到图像的宽，高
				int b_w = bm.getWidth();
				int b_h = bm.getHeight();

				float factor = Math.min((float) width / (float) b_w, (float) height/ (float) b_h);
				if (opts.inSampleSize > 1)
					m.postScale(factor, factor); 
				  
				newBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true); 
				// createBitmap can return the source itself, so the source is recycled only when a
				// new bitmap was made.
				if (newBitmap != bm) {
					bm.recycle();
					bm = null;
				}
		
		
			}else{ 
				 
				// 得到图像的宽，高
				int b_w = bm.getWidth();
				int b_h = bm.getHeight();

				float factor = Math.min((float) width / (float) b_h, (float) height / (float) b_w);
				if (opts.inSampleSize > 1)
						m.postScale(factor, factor); 
				
				newBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true); 
				
		
				
				if (newBitmap != bm) {
					bm.recycle();
					bm = null;
				}
				
				
			}

		
			
			
		} catch (Exception e) {

			// Any failure, such as an unreadable EXIF block, falls back to the sampled decode with
			// no rotation or scaling.
			e.printStackTrace();
			newBitmap = BitmapFactoryInstrumentation.decodeFile(file, opts);
		} 
		
		if(ExtensionLoader.ssoEnabled)
			Log.v("GDee","宽："+newBitmap.getWidth()+"————高："+newBitmap.getHeight());
		return newBitmap;
	}

	public interface ImageCallback {
		void onImage(Bitmap bitmap);
	}
}
