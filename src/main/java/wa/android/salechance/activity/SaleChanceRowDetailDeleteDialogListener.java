/*
 * Handles the long-press menu on a detail line. Position 0 asks for confirmation with an ok/cancel
 * dialog and hands the row position to SaleChanceRowDetailDeleteConfirmListener; the cancel item
 * at position 1 does nothing.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;

import wa.android.common.ui.DialogUtil;

class SaleChanceRowDetailDeleteDialogListener implements android.content.DialogInterface.OnClickListener {

	final int position;
	final SaleChanceRowDetailItemLongClickListener owner;

	SaleChanceRowDetailDeleteDialogListener (SaleChanceRowDetailItemLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			DialogUtil.showOkCancel("确定要删除所选的明细行吗？", owner.activity, new SaleChanceRowDetailDeleteConfirmListener(this));
			break;
		default:
			break;
		}
	}
}
