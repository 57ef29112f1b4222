/*
 * Forwards clicks on editable value-refer rows to onItemAction. It packs the first item's first
 * value with the second item's first value, repeated, into one string, and sends it along with the
 * second item's refer id, type, mark and id. Null refer fields and value default to "". Nothing
 * happens without a callback or when the view is not an EditableRowView.
 */
package wa.android.common.listeners;

import android.view.View;

import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;

import wa.android.common.view.EditableRowView;

class ReferValueClickListener implements View.OnClickListener {

	final FormBuilder panel;
	final String fieldName;

	ReferValueClickListener(FormBuilder fb, String fieldName) {
		this.panel = fb;
		this.fieldName = fieldName;
	}

	public void onClick(View arg0) {

		arg0.requestFocus();

		if (arg0 instanceof EditableRowView) {

			EditableRowView tmp = (EditableRowView) arg0;

			if (this.panel.callback != null) {

				RowVO rowValue=tmp.getRowVO();

				String referid=((ItemVO) rowValue.getItem().get(1)).getReferid();
				String refertype=((ItemVO) rowValue.getItem().get(1)).getRefertype();
				String referMark = ((ItemVO) rowValue.getItem().get(1))
						.getReferMark();
				String itemKey = ((ItemVO) rowValue.getItem().get(1)).getId();
				// Item 1 and item 0 must each carry at least one value for these get(0) calls.
				String itemValue = (String) ((ItemVO) rowValue.getItem().get(1)).getValue()
						.get(0);
				String wordUnitKey = (String) ((ItemVO) rowValue.getItem().get(0))
						.getValue().get(0);

				if (referid == null) {
					referid = "";
				}
				if (refertype == null) {
					refertype = "";
				}
				if (referMark == null) {
					referMark = "";
				}
				if (itemKey == null) {
					itemKey = "";
				}
				// A null value becomes "" before joining, so both value slots of the packed string
				// hold "" rather than "null".
				if (itemValue == null) {
					itemValue = "";
				}
				// the value is used as both key and value
				String keyValue = wordUnitKey + "#&#" + itemValue + "#&#"
						+ itemValue;

				// Example: wordUnitKey "A" and itemValue "v1" produce "A#&#v1#&#v1"; the item's id
				// still goes separately as itemKey.
				this.panel.callback.onItemAction(referid, refertype, referMark,
						itemKey, keyValue, tmp.getIndexPath(), fieldName);
			}
		}

	}

}
