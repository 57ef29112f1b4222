/*
 * Receives the geocoding result started by LocationClickListener and closes its spinner. It then
 * either reports a failure or writes the address and coordinates into the owning row.
 */
package wa.android.common.view;

import android.app.ProgressDialog;
import android.widget.Toast;

import wa.android.common.baidulocation.LocationHelper;
import wa.android.common.baidulocation.LocationResult;

class LocationResultListener implements wa.android.common.baidulocation.LocationCallback {
	final LocationClickListener parent;
	final ProgressDialog dialog;
	LocationResultListener(LocationClickListener parent, ProgressDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	@Override
	public void onLocation(LocationResult result) {
		dialog.dismiss();
		// A 0.0/0.0 position counts as no fix, and the address text becomes the toast message
		// (duration 1 is Toast.LENGTH_LONG). Location updates are stopped only in the success
		// branch.
		if (result.getLatitude() == 0.0
				&& result.getLongitude() == 0.0) {
			Toast.makeText(parent.owner.context,
					result.getAddress(), 1).show();
		} else {
			parent.owner.locationText.setText(result.getAddress());
			parent.owner.locationSummary.setText(result.getAddress());
			// Coordinates are kept as "longitude,latitude": for example 116.4 and 39.9 give
			// "116.4,39.9".
			parent.owner.itemSource.getItem().get(1).setId(result.getLongitude() + "," + result.getLatitude());
			
			parent.owner.coordinates = result.getLongitude()+","+result.getLatitude();
			LocationHelper.stopLocation();
		}
	}
}
