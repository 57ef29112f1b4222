/*
 * Positive-button handler of the draft prompt. It loads the saved create-form file into the
 * service cache, then binds the draft already loaded from disk.
 */
package wa.android.clue.cluecreate;

import android.content.DialogInterface;

import wa.android.common.http.ServiceClient;

class ResetDraftListener implements DialogInterface.OnClickListener {

	final ClueCreateActivity activity;

	ResetDraftListener(ClueCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ServiceClient.getInstance(activity).loadPreferenceToCache("WACRMLEAD",
				ClueCreateActivity.createDataFile, activity);
		activity.refreshView();
	}

}
