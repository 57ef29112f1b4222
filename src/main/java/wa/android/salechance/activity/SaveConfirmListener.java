/*
 * On confirming use of a saved draft, renders the detail data, restores the stored line number and
 * shows that line, then loads the draft's cached preference for the WACRMSALECHANCE component.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;

import app.android.common.activity.ServiceActivity;
import wa.android.common.http.ServiceClient;

class SaveConfirmListener implements DialogInterface.OnClickListener {
	final SaleChanceEditActivity activity;
	final String key;

	SaveConfirmListener(SaleChanceEditActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loadDetailData();
		// The stored key is the component id, an underscore, then prefKey.
		activity.lineNumber = ServiceActivity.readPreference("WACRMSALECHANCE_"+activity.prefKey);
		activity.showLineDetail(activity.lineNumber);
		ServiceClient.getInstance(activity).loadPreferenceToCache("WACRMSALECHANCE", key, activity);
	}
}
