/*
 * Starts a geocoded location lookup when tapped and shows a cancelable spinner dialog meanwhile.
 * The dialog is handed to LocationResultListener, which dismisses it when a result arrives.
 * Without a network the dialog closes at once and a toast asks the user to check the connection.
 */
package wa.android.common.view;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import wa.android.common.baidulocation.LocationHelper;
import wa.android.common.res.StringResources;
import wa.android.common.util.NetworkUtils;

class LocationClickListener implements View.OnClickListener {
	final EditableRowView owner;
	LocationClickListener(EditableRowView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		final ProgressDialog dialog = new ProgressDialog(owner.context);
		dialog.setMessage(owner.context
				.getString(StringResources.location_ing));
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.show();
		if (NetworkUtils.isNetworkAvailable(owner.context, false)) {
			LocationHelper.startGeocodingLocation(owner.context, new LocationResultListener(this, dialog));
		} else {
			dialog.dismiss();
			Toast.makeText(owner.context, "请检查您的设备是否能连接外网", Toast.LENGTH_LONG)
					.show();
		}
	}
}
