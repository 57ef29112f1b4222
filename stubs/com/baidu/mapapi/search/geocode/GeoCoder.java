// Stand-in for the Baidu search SDK's geocoder, over android.location.Geocoder of the running
// application: the address of a place is its first match's lines joined; no match, no Geocoder or
// a failed lookup gives a result whose error is RESULT_NOT_FOUND. The lookup runs off the main
// thread and the listener hears it on the main thread.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.Locale;

public class GeoCoder {

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
				result.address = lookUp(option);
				if (result.address != null) {
					result.error = SearchResult.ERRORNO.NO_ERROR;
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onGetReverseGeoCodeResult(result);
						}
					}
				});
			}
		}).start();
		return true;
	}

	private static String lookUp(ReverseGeoCodeOption option) {
		try {
			Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			if (context == null || option.location == null || !Geocoder.isPresent()) {
				return null;
			}
			List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(option.location.latitude, option.location.longitude, 1);
			if (found == null || found.isEmpty()) {
				return null;
			}
			StringBuilder text = new StringBuilder();
			for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++) {
				text.append(found.get(0).getAddressLine(i));
			}
			return text.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
