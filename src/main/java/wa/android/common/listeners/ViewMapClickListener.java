/*
 * For DetailRow clicks, sends action type "WA_SYS_ACTIONTYPE_VIEWMAP" with an empty refer id and
 * mark, the stored field id as key, the field type in the value slot, and field name "location".
 */
package wa.android.common.listeners;

import android.view.View;

import wa.android.common.view.DetailRow;

class ViewMapClickListener implements View.OnClickListener {

	final FormBuilder panel;
	final String fieldId;
	final String fieldType;

	ViewMapClickListener(FormBuilder fb, String fieldId, String fieldType) {
		this.panel = fb;
		this.fieldId = fieldId;
		this.fieldType = fieldType;
	}

	public void onClick(View arg0) {

		arg0.requestFocus();

		if (arg0 instanceof DetailRow) {

			DetailRow tmp = (DetailRow) arg0;
			if (this.panel.callback != null) {
				this.panel.callback.onItemAction("",
						"WA_SYS_ACTIONTYPE_VIEWMAP", "", this.fieldId, this.fieldType, tmp.getIndexPath(), "location");
			}
		}

	}

}
