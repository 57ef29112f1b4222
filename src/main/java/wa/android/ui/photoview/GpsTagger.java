/*
 * Receives the location result requested by ExifUtils.tagPictureGps and writes it into the
 * picture's EXIF. It reports back through the GpsCallback, which it holds together with the image
 * URI. A failed fix or an IOException reports onFailure. Otherwise onSuccess follows either the
 * write or the finding that coordinates are already present.
 */
package wa.android.ui.photoview;

import android.annotation.SuppressLint;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import wa.android.common.baidulocation.LocationCallback;
import wa.android.common.baidulocation.LocationResult;

final class GpsTagger implements LocationCallback{
	final Uri uri;
	final GpsCallback callback;

	GpsTagger(Uri uri, GpsCallback callback) {
		this.uri = uri;
		this.callback = callback;
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onLocation(LocationResult result) {
		final boolean success =result.isSuccess();
		try {
			if (success){
				ExifInterface exif = new ExifInterface(uri.getPath());
				String lat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
				String lon = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
				// Existing coordinates are kept and still count as success, so a later fix never
				// overwrites an earlier one.
				if(!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)){
					callback.onSuccess();
					return;
				}
				exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, ExifUtils.toDmsString(result.getLatitude()));
				exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, ExifUtils.toDmsString(result.getLongitude()));
				// The refs carry the sign that toDmsString drops; a value of exactly 0 is not > 0,
				// so it is tagged S or W.
				exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, (result.getLatitude()) > 0 ? "N" : "S");
				exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, (result.getLongitude()) > 0 ? "E" : "W");
				exif.saveAttributes();
				callback.onSuccess();
			} else {
				callback.onFailure();
			}
		} catch (IOException e) {
			callback.onFailure();
			Log.e("addPicture_GPS_TIME","Error checking exif,the file type or file path error,please check file is jpg or filepath is  legal",e);
		}
	}

}
