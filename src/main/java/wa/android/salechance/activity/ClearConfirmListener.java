package wa.android.salechance.activity;

import android.content.DialogInterface;

/**
 * On confirm, deletes the draft stored under the name (its folder) and value (its file), then
 * clears every loaded group before fetching the detail again. Without the clear, the load callback would append onto the old groups.
 */
class ClearConfirmListener implements DialogInterface.OnClickListener {
	final SaleChanceEditActivity activity;
	final String value;
	final String name;

	ClearConfirmListener(SaleChanceEditActivity activity, String name,
			String value) {
		this.activity = activity;
		this.name = name;
		this.value = value;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.detailHelper.hasStoredItem(name, value);
		activity.detailData.groups.clear();
		activity.fetchDetail();
	}
}
