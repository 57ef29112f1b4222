/*
 * Negative button of the stored-draft prompt: it calls hasStoredItem with the draft directory path
 * passed as cacheKey and with dataKey, empties the draft's groups, then reloads the lead from the
 * server.
 */
package wa.android.clue.clueedit;

import android.content.DialogInterface;

class ReloadDraftClickListener implements DialogInterface.OnClickListener {

	final ClueEditActivity activity;
	final String cacheKey;

	ReloadDraftClickListener(ClueEditActivity activity, String cacheKey) {
		this.activity = activity;
		this.cacheKey = cacheKey;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 删除草稿
		activity.dataService.hasStoredItem(cacheKey, activity.dataKey);
		activity.draft.groups.clear();
		activity.requestDetail();
	}

}
