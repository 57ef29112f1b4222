/*
 * Confirm button handler for deleting one sale chance that keeps the label, group index and row
 * index and passes all three to the main activity's deleteSaleChance.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final SaleChanceMainActivity activity;
	final String label;
	final int first;
	final int second;

	DeleteConfirmListener(SaleChanceMainActivity activity, String label,
			int first, int second) {
		this.activity = activity;
		this.label = label;
		this.first = first;
		this.second = second;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteSaleChance(label, first, second);
	}
}
