/*
 * Reads and writes photo EXIF metadata and decodes images for display. tagPictureGps stamps the
 * file's EXIF time and then starts a location request; the resulting GpsTagger writes latitude and
 * longitude using toDmsString. readPictureExif returns latitude, longitude and time strings, taken
 * from the MediaStore for content URIs or from the file's EXIF via readLatLng and
 * parseDmsToDegrees. decodeScaledBitmap subsamples an image file toward a target size and rotates
 * it to match its EXIF orientation.
 */
package wa.android.ui.photoview;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.IOException;
import java.util.Arrays;

import wa.android.common.baidulocation.LocationHelper;
import wa.android.common.util.DateUtils;

public class ExifUtils  {

	/**
	 * Needs a file path, because ExifInterface opens uri.getPath(). When time, latitude and
	 * longitude are all present, the file is left untouched and onFailure is reported. Otherwise
	 * the time tag is overwritten with the current time and saved before location starts, so
	 * GpsTagger later adds coordinates to a file whose time is already set. An IOException reports
	 * onFailure and no location is requested.
	 */
	public static  void tagPictureGps(final Context ctx,final Uri uri,final GpsCallback callback) {
		ExifInterface exif;
		try {
			exif = new ExifInterface(uri.getPath());
			String lat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
			String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
			String lon = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
			if(!TextUtils.isEmpty(date) && !TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)){
				callback.onFailure();
				return;
			}else{
				exif.setAttribute(ExifInterface.TAG_DATETIME, DateUtils.formatDateTime(System.currentTimeMillis()));
			}
			
			exif.saveAttributes();
		} catch (IOException e) {
			Log.e("addPicture_GPS_TIME","Error checking exif,the file type or file path error,please check file is jpg or filepath is  legal",e);
			callback.onFailure();
			return;
		}
		LocationHelper.startLocation(ctx, new GpsTagger(uri, callback));
	}
	/**
	 * Builds the EXIF rational triple "degrees/1,minutes/1,seconds×1000/1000" and drops the sign,
	 * which callers carry in the ref tags. For 31.5, degrees is 31 and minutes is 0.5×60 = 30,
	 * while seconds is 0, giving "31/1,30/1,0/1000".
	 */
	public static String toDmsString(final double value) {
		final double absolute = value > 0 ? value : -value;

		final String first = Integer.toString((int) absolute) + "/1,";
		final double tempMinutes = (absolute % 1.0) * 60.0;
		final String second = Integer.toString((int) tempMinutes) + "/1,";
		final double tempSeconds = (tempMinutes % 1.0) * 60000.0;
		final String third = Integer.toString((int) tempSeconds) + "/1000";

		return first + second + third;
	}

	/**
	 * Returns {latitude, longitude} in signed decimal degrees. If any of the four tags is missing,
	 * both entries stay 0. A parse failure is swallowed, and any entry not yet assigned stays 0,
	 * so a 0 can mean either a real coordinate or no data.
	 */
	public static float[] readLatLng(final ExifInterface exif) {
		final float latLng[] = new float[2];

		final String lat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
		final String latRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
		final String lon = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
		final String lonRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

		if (lat != null && latRef != null && lon != null && lonRef != null) {
			try {
				latLng[0] = parseDmsToDegrees(lat, latRef);
				latLng[1] = parseDmsToDegrees(lon, lonRef);
				Log.d("TAG", Arrays.toString(latLng));
			} catch (final IllegalArgumentException ex) {

			}
		}
		return latLng;
	}

	/**
	 * Each comma field is a numerator/denominator pair: "31/1,30/1,0/1000" gives 31 + 30/60 +
	 * 0/3600 = 31.5, negated when the ref is S or W. A non-numeric part, a missing slash or fewer
	 * than three fields becomes an IllegalArgumentException. A zero denominator does not throw,
	 * because double division yields infinity or NaN.
	 */
	private static float parseDmsToDegrees(final String dms, final String direction) {
		try {
			final String[] parts = dms.split(",");

			final String[] secParts = parts[0].split("/");
			final double degrees = Double.parseDouble(secParts[0].trim())
					/ Double.parseDouble(secParts[1].trim());

			final String[] minParts = parts[1].split("/");
			final double minutes = Double.parseDouble(minParts[0].trim())
					/ Double.parseDouble(minParts[1].trim());

			final String[] seconds = parts[2].split("/");
			final double seconds2 = (Double.parseDouble(seconds[0].trim())
					/ Double.parseDouble(seconds[1].trim()));

			final double absolute = degrees + minutes / 60.0 + seconds2 / 3600.0;

			if (direction.equals("S") || direction.equals("W")) {
				return (float) -absolute;
			} else {
				return (float) absolute;
			}

		} catch (final NumberFormatException ex) {
			throw new IllegalArgumentException();
		} catch (final ArrayIndexOutOfBoundsException ex2) {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Returns {latitude, longitude, time} as strings. For content URIs the values come from the
	 * MediaStore row, and DATE_TAKEN, read as epoch milliseconds, is formatted by DateUtils. An
	 * exception there is logged, and entries not yet filled stay null. For file URIs, coordinates
	 * become float strings ("0.0" when absent) and the time is the raw EXIF string. Any other
	 * scheme returns three nulls.
	 */
	public static String[] readPictureExif(Context ctx, Uri uri){
		String[] latlngtime = new String[3];
		if(uri.getScheme().equals("content")){
		     //获得图片的经纬度、时间等信息的cursor  
		     String[] mImageColumns =new String[] {  
		          MediaStore.Images.Media.LATITUDE,  
		          MediaStore.Images.Media.LONGITUDE,  
		          MediaStore.Images.Media.DATE_TAKEN 
		     };  
		     Cursor cursor= ctx.getContentResolver().query(uri,  
		          mImageColumns,  
		          null,null,null);  	
		     if (cursor.moveToFirst()) { 
		    	 try{
		    		 latlngtime[0] = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LATITUDE));  
		    		 latlngtime[1] =  cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.LONGITUDE)); 
		    		 latlngtime[2] =  DateUtils.formatDateTime(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN)))); 
		    	 }catch (Exception e) {
		    		 Log.e("getPicture_GPS_TIME--uri--content","Error checking exif,the file type or file path error,please check file is jpg ? or filepath is  legal ?",e);
		    	 }
		     	
		     }
		     cursor.close();
		}else if(uri.getScheme().equals("file")){
			ExifInterface exif = null;  
			try {  
				exif = new ExifInterface(uri.getPath());
				latlngtime[0] = readLatLng(exif)[0]+"";
				latlngtime[1] = readLatLng(exif)[1]+"";
				latlngtime[2] = exif.getAttribute(ExifInterface.TAG_DATETIME);  
			} catch (IOException e) {  
				Log.e("getPicture_GPS_TIME--uri--file","Error checking exif,the file type or file path error,please check file is jpg or filepath is  legal",e);
			}  
		}
		return latlngtime;
	}
	

	/**
	 * Two-pass decode: a bounds-only pass sizes the subsampling, and a second pass allocates the
	 * pixels. The EXIF rotation is then applied. If reading the orientation or building the
	 * rotated bitmap throws, the file is decoded again with the same options and returned
	 * unrotated.
	 */
	@SuppressWarnings("deprecation")
	public static Bitmap decodeScaledBitmap(String sm_UnitImagePath, int width, int height) {   
        //这个isjustdecodebounds很重要   
		int angle = 0;
        //解码  
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true; 
        BitmapFactoryInstrumentation.decodeFile(sm_UnitImagePath, opts);

        // Each ratio is a ceiling division, and the larger one is used so that both sides fit. A
        // 4000×3000 image with an 800×600 target gives max((3000+599)/600, (4000+799)/800) =
        // max(5, 5) = 5.
        opts.inSampleSize = (opts.outHeight + height - 1) / height > (opts.outWidth + width - 1)   
                / width ? (opts.outHeight + height - 1) / height : (opts.outWidth + width - 1) / width;   
	        
        // A bounds pass that reports no usable size can make the ratio 0; 0 is raised to 1,
        // meaning no subsampling.
        if (opts.inSampleSize == 0) {   
            opts.inSampleSize = 1;   
        }    
        opts.inJustDecodeBounds = false;   
        Bitmap bmp = BitmapFactoryInstrumentation.decodeFile(sm_UnitImagePath, opts);   

        try{
        	ExifInterface exifInterface = new ExifInterface(sm_UnitImagePath);
        	// A missing tag (-1) or any orientation code other than the four rotations handled
        	// leaves angle at 0.
        	int result = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        	switch(result){
        	case ExifInterface.ORIENTATION_NORMAL:
        		angle = 0;
        		break;
        	case ExifInterface.ORIENTATION_ROTATE_90:
        		angle = 90;
        		break;
        	case ExifInterface.ORIENTATION_ROTATE_180:
        		angle = 180;
        		break;
        	case ExifInterface.ORIENTATION_ROTATE_270:
        		angle = 270;
        		break;
        	}
        	
        	Matrix matrix = new Matrix();    
       	 	matrix.setRotate(angle); 
       	 	// For 90 and 270 the width target is compared with the bitmap height and vice versa.
       	 	// Scaling is only added when subsampling happened.
       	 	if(angle==90 || angle==270){
       	 		float scaleW = (float)width/bmp.getHeight();
       	 		float scaleH = (float)height/bmp.getWidth();
       	 		float realScale = Math.min(scaleW, scaleH);
       		 if(opts.inSampleSize>1){
       			matrix.postScale(realScale, realScale);
       		 }
       	 	}else{
       	 		float scaleW = (float)width/bmp.getWidth();
      	 		float scaleH = (float)height/bmp.getHeight();
      	 		float realScale = Math.min(scaleW, scaleH);
       		 if(opts.inSampleSize>1){
       			matrix.postScale(realScale, realScale);
       		 }
       	 	}
       	 	
        	// Both the rotation and any scale go through createBitmap with filtering. The decoded
        	// bitmap is recycled only when createBitmap returned a new object, since recycling the
        	// returned one would leave nothing usable.
        	Bitmap adjustedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),  
        	  bmp.getHeight(), matrix, true); 
        	if (adjustedBitmap != bmp) { 
			    bmp.recycle(); 
			} 
        	bmp = adjustedBitmap;
        }catch (Exception e){
        	e.printStackTrace();
        	bmp = BitmapFactoryInstrumentation.decodeFile(sm_UnitImagePath, opts);  
        }
        if (bmp != null)
        Log.v("GDee", "宽："+bmp.getWidth()+"————高："+bmp.getHeight());
        return bmp;   
    }
}
