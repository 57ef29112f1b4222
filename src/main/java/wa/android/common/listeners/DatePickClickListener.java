/*
 * Opens a DateTimePicker for a clicked editable row, seeded with the row's current text and the
 * field's date format type. The picked result returns through a DatePickCallback bound to that
 * row.
 */
package wa.android.common.listeners;

import android.view.View;

import wa.android.common.conponets.datetime.DateTimePicker;
import wa.android.common.view.EditableRowView;

class DatePickClickListener implements View.OnClickListener {

	final FormBuilder panel;
	final String fieldName;

	DatePickClickListener(FormBuilder fb, String fieldName) {
		this.panel = fb;
		this.fieldName = fieldName;
	}

	public void onClick(View arg0) {
		// Focus is requested before the type check, so any clicked view takes focus, even one that
		// opens no picker.
		arg0.requestFocus();

		if (arg0 instanceof EditableRowView) {

			EditableRowView tmp = (EditableRowView) arg0;
			String value;
			value = tmp.getValue();

			DateTimePicker datePicker = new DateTimePicker();
			datePicker.show(this.panel.activity,
					this.panel.getDateFormatType(fieldName), value,
					new DatePickCallback(this, tmp));

		}

	}

}
