/*
 * Confirms a media removal. It calls detailHelper.hasStoredItem with the path and the action data
 * file name, then clears the loaded groups so the refetch does not append onto them.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class RemoveMediaClickListener implements DialogInterface.OnClickListener {
	final ActionEditActivity activity;
	final String path;
	
	RemoveMediaClickListener(ActionEditActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.detailHelper.hasStoredItem(this.path, activity.actionDataFileName);
		activity.actionDetail.groups.clear();
		activity.fetchActionDetail();
	}

}
