/*
 * Click handler for the audio play control of ActionEditActivity; it reads the activity's
 * audioStatus and either plays, fetches or reports missing audio.
 */
package wa.android.staffaction.activity;

import android.view.View;

class ActionEditAudioPlayClickListener implements View.OnClickListener {
	ActionEditAudioPlayClickListener(ActionEditActivity actionEditActivity) {
		activity = actionEditActivity;
	}

	public void onClick(View v) {
		// Status 2 plays the local file at audioFilePath, status 1 fetches by audioFileId, and any
		// other value only shows a toast.
		if(activity.audioStatus == 2)
			activity.playAudio(activity.audioFilePath);
		else
		if(activity.audioStatus == 1)
			activity.fetchAudio(activity.audioFileId);
		else
			activity.toastMsg("找不到声音");
	}

	final ActionEditActivity activity;
}
