/*
 * Forwards clicks on editable cell-check rows to an ExtendedActionCallback with action type
 * "cellchecktype". It sends the refer id, mark, id, name and first value of the row's second item,
 * the first item's first value, the row's index path, and this listener's field and column names.
 * Nothing happens when the view is not an EditableRowView or the form's callback is not the
 * extended kind.
 */
package wa.android.common.listeners;

import android.view.View;

import java.util.List;

import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;

import wa.android.common.view.EditableRowView;

class CellCheckClickListener implements View.OnClickListener{

	final FormBuilder panel;
	final String fieldName;
	final String columnName;

	CellCheckClickListener(FormBuilder fb, String fieldName, String columnName) {
		this.panel = fb;
		this.fieldName = fieldName;
		this.columnName = columnName;
	}

	public void onClick(View arg0) {

		if (arg0 instanceof EditableRowView) {

			EditableRowView tmp = (EditableRowView) arg0;

			// A plain callback is not enough; only ExtendedActionCallback has onExtendedAction.
			if (this.panel.callback != null
					&& this.panel.callback instanceof FormBuilder.ExtendedActionCallback) {

				RowVO rowValue=tmp.getRowVO();

				String referid=((ItemVO) rowValue.getItem().get(1)).getReferid();
				String referMark = ((ItemVO) rowValue.getItem().get(1))
						.getReferMark();
				String itemKey = ((ItemVO) rowValue.getItem().get(1)).getId();
				// Item 1 and item 0 must each have at least one value, because these get(0) calls
				// throw on an empty list.
				String itemValue = (String) ((ItemVO) rowValue.getItem().get(1)).getValue()
						.get(0);
				String wordUnitKey = (String) ((ItemVO) rowValue.getItem().get(0))
						.getValue().get(0);
				String name =  ((ItemVO) rowValue.getItem().get(1)).getName();
				List<String> valueList =  ((ItemVO) rowValue.getItem().get(1)).getValue();
				String value = "";
				if (valueList != null && valueList.size() >= 1){
					value = valueList.get(0);
				}


				// Null refer id, mark and key become "" so the callback receives non-null strings
				// for them.
				if (referid == null) {
					referid = "";
				}
				if (referMark == null) {
					referMark = "";
				}
				if (itemKey == null) {
					itemKey = "";
				}

				((FormBuilder.ExtendedActionCallback) this.panel.callback)
						.onExtendedAction(referid, "cellchecktype", referMark,
						itemKey, wordUnitKey, tmp.getIndexPath(), fieldName, name, value,columnName);
			}

		}


	}

}
