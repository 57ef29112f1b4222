// Stand-in for the Baidu location SDK's client, over Android's own LocationManager: a request
// hands the listeners the newest last-known fix of the GPS or network provider, or waits for one
// update of an enabled provider; for a network fix the address comes from android.location.Geocoder
// when the options ask for it (a GPS fix comes without one). Fixes reach the listeners on the main
// thread; without a provider or the permission the listeners get a failed fix.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private LocationListener waiting;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
		if (waiting != null) {
			manager().removeUpdates(waiting);
			waiting = null;
		}
	}

	/**
	 * Returns nothing here, unlike the Baidu SDK's requestLocation, which returns a status code.
	 */
	public void requestLocation() {
		if (!started) {
			return;
		}
		LocationManager manager = manager();
		try {
			Location newest = null;
			String enabled = null;
			for (String provider : PROVIDERS) {
				if (manager.getProvider(provider) == null || !manager.isProviderEnabled(provider)) {
					continue;
				}
				if (enabled == null) {
					enabled = provider;
				}
				Location last = manager.getLastKnownLocation(provider);
				if (last != null && (newest == null || last.getTime() > newest.getTime())) {
					newest = last;
				}
			}
			if (newest != null || enabled == null) {
				deliver(newest);
				return;
			}
			waiting = new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {
					waiting = null;
					deliver(location);
				}

				@Override public void onStatusChanged(String provider, int status, Bundle extras) { }
				@Override public void onProviderEnabled(String provider) { }
				@Override public void onProviderDisabled(String provider) { }
			};
			manager.requestSingleUpdate(enabled, waiting, Looper.getMainLooper());
		} catch (SecurityException e) {
			deliver(null);
		}
	}

	private LocationManager manager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	private void deliver(final Location location) {
		final BDLocation fix = new BDLocation();
		if (location != null) {
			// The Android fix's WGS84 degrees are copied unchanged, and the coordinate type set in
			// the options (bd09ll by default) is not applied, unlike the Baidu SDK, which returns
			// coordinates in that system.
			fix.latitude = location.getLatitude();
			fix.longitude = location.getLongitude();
			fix.radius = location.getAccuracy();
			fix.speed = location.getSpeed();
			fix.direction = location.getBearing();
			fix.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
					? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
			fix.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime()));
			if (location.getExtras() != null) {
				fix.satelliteNumber = location.getExtras().getInt("satellites");
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (location != null && option.needAddress && fix.locType == BDLocation.TypeNetWorkLocation) {
					fix.addrStr = address(location);
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
							listener.onReceiveLocation(fix);
						}
					}
				});
			}
		}).start();
	}

	private String address(Location location) {
		if (!Geocoder.isPresent()) {
			return null;
		}
		try {
			List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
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
