/*
 * Negative-button handler of the draft prompt. It empties the loaded draft's groups and asks the
 * server for a fresh form, whose reply refills them.
 */
package wa.android.clue.cluecreate;

import android.content.DialogInterface;

class DiscardDraftListener implements DialogInterface.OnClickListener {

	final ClueCreateActivity activity;
	final String draftKey;

	DiscardDraftListener(ClueCreateActivity activity, String draftKey) {
		this.activity = activity;
		this.draftKey = draftKey;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dataManager.hasStoredItem(draftKey,
				ClueCreateActivity.createDataFile);
		activity.draft.groups.clear();
		activity.requestAddDetail();
	}

}
