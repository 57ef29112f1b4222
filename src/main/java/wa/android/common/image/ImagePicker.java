/*
 * Lets the user pick a gallery image and returns it as a bitmap downsampled toward 640 by 960 and
 * turned to match its EXIF orientation. pickImage stores the callback and starts the system picker
 * with request code 35. The activity must then pass its result to handleResult, which resolves the
 * URI to a file path, decodes the bitmap and hands it to the callback. Any failure there is
 * printed, and the callback is not called.
 */
package wa.android.common.image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import wa.android.ExtensionLoader;
import app.android.common.activity.ServiceActivity;

public class ImagePicker {
    private PickCallback callback;
    public interface PickCallback{
        void onImagePicked(Bitmap image);
    }
    public void pickImage(ServiceActivity activity, PickCallback cb){
        callback = cb;
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 35);
    }

    public void handleResult(int requestCode, int resultCode, Intent data, ServiceActivity activity, PickCallback cb){
        try {
            if(resultCode==Activity.RESULT_OK && (requestCode == 35)){
                Uri uri = data.getData();
                String never ;
                String str="";

                // A path such as /storage/emulated/0/a.jpg splits into an empty first element and
                // "storage", so it is used directly as the file path. Other URIs are looked up for
                // their media DATA column.
                if(uri.getPath().split("/")[1].equals("storage")){
                    str = uri.getPath();
                }else {

                    String[] proj = {MediaStore.Images.Media.DATA};

                Cursor cursor = activity.getContentResolver().query(uri,
                        proj, null, null, null);

                cursor.moveToNext();

                never = cursor.getString(cursor
                        .getColumnIndex(proj[0]));
                cursor.close();
                str = never;
            }
                if(ExtensionLoader.ssoEnabled){
                    Log.v("SMPS",str);
                }
                Bitmap restoredImage = decodeSampledBitmap(str, 640, 960);
                // A non-null callback passed here replaces the stored one; with null, the callback
                // from pickImage is used.
                if(cb!=null){
                    callback = cb;
                }
                if (callback != null) {
                    callback.onImagePicked(restoredImage);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private Bitmap decodeSampledBitmap(String fileName, int dstWidth, int dstHeight){
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, so the sample size is chosen before any
        // pixels load.
        options.inJustDecodeBounds = true;
        BitmapFactoryInstrumentation.decodeFile(fileName, options);

        // Each ratio is a ceiling division, and the larger one wins. For 4000 by 3000 against 640
        // by 960, the width gives 4639 / 640 = 7 and the height gives 3959 / 960 = 4, so the
        // sample size is 7.
        if((options.outHeight + dstHeight - 1) / dstHeight > (options.outWidth + dstWidth - 1) / dstWidth){
            options.inSampleSize = (options.outHeight + dstHeight - 1) / dstHeight;
        } else{
            options.inSampleSize = (options.outWidth + dstWidth - 1) / dstWidth;
        }

        // Zero dimensions give 959 / 960 = 0, which is raised to 1, meaning no downsampling.
        if (options.inSampleSize == 0) {
            options.inSampleSize = 1;
        }

        options.inJustDecodeBounds = false;

        Bitmap src = BitmapFactoryInstrumentation.decodeFile(fileName, options);
        Bitmap resizedBitmap = null;

        // rotate according to the EXIF orientation
        try{
            ExifInterface exif = new ExifInterface(fileName);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            int rotationInDegrees = 0;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) { rotationInDegrees = 90; }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) { rotationInDegrees = 180; }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) { rotationInDegrees = 270; }
            Matrix matrix = new Matrix();
            matrix.setRotate(rotationInDegrees);


            float f1;
            // For 90 and 180 degrees the fit compares the targets with swapped source sides; for 0
            // and 270 it uses the sides as decoded.
            if ((rotationInDegrees != 0) && (rotationInDegrees != 270)) {
                f1 = Math.min((float) dstWidth / src.getHeight(), (float) dstHeight / src.getWidth());
                if (options.inSampleSize > 1) {
                    matrix.postScale(f1, f1);
                }
            } else {
                // The extra scale applies only after downsampling. For a 1000 by 750 source with
                // no rotation, f1 = min(0.64, 1.28) = 0.64, which gives 640 by 480.
                f1 = Math.min((float) dstWidth / src.getWidth(), (float) dstHeight / src.getHeight());
                if (options.inSampleSize > 1) {
                    matrix.postScale(f1, f1);
                }
            }
            resizedBitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            // createBitmap can return the source itself, so the source is recycled only when a
            // different bitmap came back.
            if(resizedBitmap != src){
                src.recycle();
            }
        } catch(Exception ex){
            ex.printStackTrace();
            // If reading EXIF or the transform fails, the image is decoded again with the same
            // sample size but without rotation or extra scaling.
            resizedBitmap = BitmapFactoryInstrumentation.decodeFile(fileName, options);
        }
        if(ExtensionLoader.ssoEnabled){
            Log.v("GDee", "宽："+resizedBitmap.getWidth()+"————高："+resizedBitmap.getHeight());
        }
        return resizedBitmap;
    }
}
