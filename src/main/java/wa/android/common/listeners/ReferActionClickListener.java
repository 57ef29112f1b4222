/*
 * Forwards clicks on read-only DetailRow refer rows to onItemAction with the fixed field name
 * "refer". Unlike the editable-row listeners, it sends item 1's own first value, not item 0's, and
 * passes null refer fields through as they are.
 */
package wa.android.common.listeners;

import android.view.View;

import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;

import wa.android.common.view.DetailRow;

class ReferActionClickListener implements View.OnClickListener {

	final FormBuilder panel;

	ReferActionClickListener(FormBuilder fb) {
		this.panel = fb;
	}

	public void onClick(View arg0) {

		if (arg0 instanceof DetailRow) {

			DetailRow tmp = (DetailRow) arg0;

			if (this.panel.callback != null) {

				RowVO rowValue=tmp.getRowVO();

				String referid=((ItemVO) rowValue.getItem().get(1)).getReferid();
				String refertype=((ItemVO) rowValue.getItem().get(1)).getRefertype();
				String referMark = ((ItemVO) rowValue.getItem().get(1))
						.getReferMark();
				String itemKey = ((ItemVO) rowValue.getItem().get(1)).getId();
				// Item 1 must have at least one value, or get(0) throws before the callback runs.
				String itemValue = (String) ((ItemVO) rowValue.getItem().get(1)).getValue()
						.get(0);

				this.panel.callback.onItemAction(referid, refertype, referMark,
						itemKey, itemValue, tmp.getIndexPath(), "refer");
			}

		}

	}

}
