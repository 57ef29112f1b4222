/*
 * Forwards clicks on editable refer rows to the form callback's onItemAction. It sends the refer
 * id, refer type and mark from the row's second item, that item's id as the key, the first item's
 * first value, the index path and the field name. Null refer fields become "". Nothing is sent
 * when the callback is null or the view is not an EditableRowView.
 */
package wa.android.common.listeners;

import android.util.Log;
import android.view.View;

import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.RowVO;

import wa.android.common.view.EditableRowView;

class EditReferClickListener implements View.OnClickListener{

	final FormBuilder panel;
	final String fieldName;

	EditReferClickListener(FormBuilder fb, String fieldName) {
		this.panel = fb;
		this.fieldName = fieldName;
	}

	public void onClick(View arg0) {

		arg0.requestFocus();

		if (arg0 instanceof EditableRowView) {

			Log.i("++++++editrefer+++++++", "++++++editrefer+++++");
			EditableRowView tmp = (EditableRowView) arg0;

			if (this.panel.callback != null) {

				RowVO rowValue=tmp.getRowVO();

				// Logs the refer item's identity hash so the clicked item can be matched against
				// the instance updated elsewhere.
				Log.i("------hashCode--click-----", ((ItemVO) rowValue.getItem().get(1)).hashCode()+"");

				String referid=((ItemVO) rowValue.getItem().get(1)).getReferid();
				Log.i("------referId-----", referid+"");
				String refertype=((ItemVO) rowValue.getItem().get(1)).getRefertype();
				Log.i("------referType-----", refertype+"");
				String referMark = ((ItemVO) rowValue.getItem().get(1))
						.getReferMark();
				String itemKey = ((ItemVO) rowValue.getItem().get(1)).getId();
				// Item 1 and item 0 both need a non-empty value list here, since get(0) throws
				// otherwise.
				String itemValue = (String) ((ItemVO) rowValue.getItem().get(1)).getValue()
						.get(0);
				String wordUnitKey = (String) ((ItemVO) rowValue.getItem().get(0))
						.getValue().get(0);

				// These defaults give the callback non-null strings; wordUnitKey is passed through
				// as read.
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
