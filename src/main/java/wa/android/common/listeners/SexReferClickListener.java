/*
 * Forwards clicks on editable refer rows to onItemAction with the fixed refer type "getSex". It
 * also sends the second item's refer id, mark and id, the first item's first value, the index path
 * and the field name. Null refer id, mark and key become "". No callback, or a view that is not an
 * EditableRowView, means nothing is sent.
 */
package wa.android.common.listeners;

import android.view.View;

import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;

import wa.android.common.view.EditableRowView;

class SexReferClickListener implements View.OnClickListener{

	final FormBuilder panel;
	final String fieldName;

	SexReferClickListener(FormBuilder fb, String fieldName) {
		this.panel = fb;
		this.fieldName = fieldName;
	}

	public void onClick(View arg0) {

		arg0.requestFocus();

		if (arg0 instanceof EditableRowView) {

			EditableRowView tmp = (EditableRowView) arg0;

			if (this.panel.callback != null) {

				RowVO rowValue=tmp.getRowVO();
				// Item 1 is the refer item here, as in the other refer listeners.
				ItemVO referItem = (ItemVO) rowValue.getItem().get(1);

				String referid=((ItemVO) rowValue.getItem().get(1)).getReferid();
				((ItemVO) rowValue.getItem().get(1)).getRefertype();
				// the refer type is always replaced by "getSex"
				String refertype = "getSex";
				String referMark = ((ItemVO) rowValue.getItem().get(1))
						.getReferMark();
				String itemKey = ((ItemVO) rowValue.getItem().get(1)).getId();
				// get(0) on item 1's and item 0's value lists throws if either list is empty.
				String itemValue = (String) ((ItemVO) rowValue.getItem().get(1)).getValue()
						.get(0);
				String wordUnitKey = (String) ((ItemVO) rowValue.getItem().get(0))
						.getValue().get(0);

				if (referid == null) {
					referid = "";
				}
				if (referMark == null) {
					referMark = "";
				}
				if (itemKey == null) {
					itemKey = "";
				}
				// The row's own refer type is not sent; only the fixed type reaches the callback.
				this.panel.callback.onItemAction(referid, refertype, referMark,
						itemKey, wordUnitKey, tmp.getIndexPath(), fieldName);
			}

		}

	}

}
