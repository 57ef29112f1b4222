/*
 * Redraws the detail view, loads the "WACRMACTION" preference data for actionDataFileName into the
 * cache, then reads the stored media entry and redraws the attachments.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

import wa.android.common.http.ServiceClient;

class SaveConfirmClickListener implements DialogInterface.OnClickListener {
	final ActionEditActivity activity;
	
	SaveConfirmClickListener(ActionEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.refreshDetailView();
		
		ServiceClient.getInstance(activity).loadPreferenceToCache("WACRMACTION", activity.actionDataFileName, activity);
		
		// With logTag "edit" the key is "WACRMACTION_edit_media". A null result skips
		// parseMediaJson, but the attachments are still redrawn.
		String mediaJson = ActionEditActivity.readPreference("WACRMACTION_" + activity.logTag + "_media");
		if (mediaJson != null) {
			activity.parseMediaJson(mediaJson);
		}
		
		activity.refreshAttachmentViews();
		
	}

}
