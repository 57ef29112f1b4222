package wa.android.salechance.activity;

import android.content.DialogInterface;

/**
 * On confirm, stores the value under the name, then clears every loaded group before fetching the
 * detail again. Without the clear, the load callback would append onto the old groups.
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
		activity.detailHelper.putValue(name, value);
		activity.detailData.groupList.clear();
		activity.fetchDetail();
	}
}
