/*
 * On a row change, takes the row's second item and runs the ActionHelper update cascade over a
 * freshly collected form with no reference selection, so refer-based sources write "".
 */
package wa.android.common.listeners;

import android.util.Log;

import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;

class FocusChangeListener implements ActionHelper.RowChangeListener {

	final FormBuilder panel;

	FocusChangeListener(FormBuilder fb) {
		this.panel = fb;
	}

	@Override
	public void onRowChanged(RowVO row) {
		Log.i("+++++++焦点改变+++++++", "焦点改变");
		// getReferItem returns null for rows with fewer than two items, and applyUpdates then does
		// nothing.
		ItemVO refer = ActionHelper.getReferItem(row);
		ActionHelper.applyUpdates(this.panel.collectForm(), refer,
				this.panel.groupViews, null);
	}

}
