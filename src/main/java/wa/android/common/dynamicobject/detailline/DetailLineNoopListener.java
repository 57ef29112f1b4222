/*
 * Option-popup listener that ignores both selections and cancels, so choosing or dismissing an
 * option triggers nothing.
 */
package wa.android.common.dynamicobject.detailline;

import wa.android.common.conponets.datetime.OptionPopup;

class DetailLineNoopListener implements OptionPopup.OptionListener {
	final WAObjectDetailLineActivity activity;
	DetailLineNoopListener(WAObjectDetailLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelected(int index) {
	}

	@Override
	public void onCancel() {
	}
}
