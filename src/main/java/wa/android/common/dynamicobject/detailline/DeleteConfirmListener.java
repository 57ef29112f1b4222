/*
 * Confirmation callback for a detail-row delete: only a positive button press calls deleteDetail
 * with the stored row id and the activity's group and child positions as they are when the button
 * is pressed.
 */
package wa.android.common.dynamicobject.detailline;

import wa.android.common.ui.DialogUtil;

class DeleteConfirmListener implements
		DialogUtil.DialogCallback {

	final DeleteActionListener owner;
	final String subObjectid;

	DeleteConfirmListener(DeleteActionListener owner, String subobjectid) {
		this.owner = owner;
		this.subObjectid = subobjectid;
	}

	@Override
	public void onConfirmed() {
	}

	@Override
	public void onButtonClicked(DialogUtil.ButtonType type) {
		if (type.equals(DialogUtil.ButtonType.POSITIVE)) {
			owner.activity.deleteDetail(subObjectid, owner.activity.groupPosition,owner.activity.childPosition);
		}
	}
}
