/*
 * Forwards clicks on editable refer rows to onItemAction. It sends the second item's refer id,
 * refer type, mark and id, the first item's first value, the index path and this listener's field
 * name. Nothing is sent when the view is not an EditableRowView or no callback is set.
 */
package wa.android.common.listeners;

import android.view.View;

import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;

import wa.android.common.view.EditableRowView;

class ReferClickListener implements View.OnClickListener{

	final FormBuilder panel;
	final String fieldName;

	ReferClickListener(FormBuilder fb, String fieldName) {
		this.panel = fb;
		this.fieldName = fieldName;
	}

	public void onClick(View arg0) {

		// Focus moves to the clicked view first, whatever its type.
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
				String itemValue = (String) ((ItemVO) rowValue.getItem().get(1)).getValue()
						.get(0);
				// Both item 0 and item 1 need non-empty value lists; either get(0) throws on an
				// empty list.
				String wordUnitKey = (String) ((ItemVO) rowValue.getItem().get(0))
						.getValue().get(0);

				// Null refer id, type, mark and key are sent as "" so onItemAction never gets null
				// for them.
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
				this.panel.callback.onItemAction(referid, refertype, referMark,
						itemKey, wordUnitKey, tmp.getIndexPath(), fieldName);
			}
		}

	}

}
