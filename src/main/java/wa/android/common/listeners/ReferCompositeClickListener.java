/*
 * Forwards clicks on editable composite refer rows to onItemAction. It packs the first item's
 * first value with the second item's id and first value into one string, passed where other
 * listeners pass only the first item's value. Refer id, type, mark, key and value default to ""
 * when null. Clicks with no callback, or on views that are not EditableRowView, do nothing.
 */
package wa.android.common.listeners;

import android.view.View;

import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;

import wa.android.common.view.EditableRowView;

class ReferCompositeClickListener implements View.OnClickListener {

	final FormBuilder panel;
	final String fieldName;

	ReferCompositeClickListener(FormBuilder fb, String fieldName) {
		this.panel = fb;
		this.fieldName = fieldName;
	}

	public void onClick(View arg0) {

		arg0.requestFocus();

		if (arg0 instanceof EditableRowView) {

			EditableRowView tmp = (EditableRowView) arg0;

			if (this.panel.callback != null) {

				RowVO rowValue = tmp.getRowVO();

				String referid = ((ItemVO) rowValue.getItem().get(1)).getReferid();
				String refertype = ((ItemVO) rowValue.getItem().get(1)).getRefertype();
				String referMark = ((ItemVO) rowValue.getItem().get(1)).getReferMark();
				String itemKey = ((ItemVO) rowValue.getItem().get(1)).getId();
				String itemValue = (String) ((ItemVO) rowValue.getItem().get(1)).getValue().get(0);
				// get(0) on both value lists requires each list to be non-empty.
				String wordUnitKey = (String) ((ItemVO) rowValue.getItem().get(0)).getValue()
						.get(0);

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
				// Normalising here keeps the literal text "null" out of the joined string;
				// wordUnitKey is not normalised.
				if (itemValue == null) {
					itemValue = "";
				}
				// label, key and value joined with the "#&#" separator
				String keyValue = wordUnitKey + "#&#" + itemKey + "#&#"
						+ itemValue;
				// Example: wordUnitKey "A", itemKey "k1" and itemValue "v1" produce "A#&#k1#&#v1"
				// in the value slot.
				this.panel.callback.onItemAction(referid, refertype, referMark,
						itemKey, keyValue, tmp.getIndexPath(), fieldName);
			}

		}

	}

}
