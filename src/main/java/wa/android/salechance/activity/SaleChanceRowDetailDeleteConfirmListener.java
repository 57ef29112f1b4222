/*
 * Last step of the delete chain that a long press starts. When the user picks the positive button
 * of the ok/cancel dialog, it passes the chosen row's id and position to the activity's reloadRow;
 * other buttons do nothing.
 */
package wa.android.salechance.activity;

import nc.vo.wa.component.struct.RowVO;
import wa.android.common.ui.DialogUtil;

/**
 * Deletes the chosen detail line once the user confirms
 *
 *
 */
class SaleChanceRowDetailDeleteConfirmListener implements DialogUtil.DialogCallback {

	final SaleChanceRowDetailDeleteDialogListener owner;

	SaleChanceRowDetailDeleteConfirmListener (SaleChanceRowDetailDeleteDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirmed() {
	}

	@Override
	public void onButtonClicked(DialogUtil.ButtonType buttonType) {
		if (buttonType.equals(DialogUtil.ButtonType.POSITIVE)){
			owner.owner.activity.reloadRow(((RowVO) owner.owner.activity.rows.get(owner.position)).getId(), owner.position);
		}
	}
}
