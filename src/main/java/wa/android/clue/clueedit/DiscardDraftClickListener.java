/*
 * Positive button of the stored-draft prompt: it loads the WACRMLEAD preferences for this lead's
 * dataKey into the cache, then binds the already-loaded draft to the form.
 */
package wa.android.clue.clueedit;

import android.content.DialogInterface;

import wa.android.common.http.ServiceClient;

class DiscardDraftClickListener implements DialogInterface.OnClickListener {

	final ClueEditActivity activity;

	DiscardDraftClickListener(ClueEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ServiceClient.getInstance(activity).loadPreferenceToCache("WACRMLEAD",
				activity.dataKey, activity);
		activity.renderDetail();
	}

}
