/*
 * On tap, asks the detail activity to load the audio whose id the detail reply stored from an m4a
 * attachment.
 */
package wa.android.staffaction.activity;

import android.view.View;

class ActionVoicePlayListener implements View.OnClickListener{
	final ActionDetailActivity activity;
	ActionVoicePlayListener(ActionDetailActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		activity.loadAudio(activity.audioId);
		
	}

}
