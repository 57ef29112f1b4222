/*
 * Receives date picker results for one editable row. A chosen date is written as text using the
 * FormBuilder's format for the parent listener's field, clearing writes "", and cancelling leaves
 * the row unchanged.
 */
package wa.android.common.listeners;

import java.util.Date;

import wa.android.common.conponets.datetime.DateTimePicker;
import wa.android.common.view.EditableRowView;

class DatePickCallback implements DateTimePicker.PickerListener {

	final DatePickClickListener parent;
	final EditableRowView view;

	DatePickCallback(DatePickClickListener parent, EditableRowView view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onClear() {
		this.view.setValue("");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onDateSet(Date date) {

		date.getHours();
		date.toString();
		// The format is looked up through the parent listener's panel and field name on every
		// pick, rather than being cached.
		this.view.setValue(this.parent.panel.getDateFormat(
				this.parent.fieldName).format(date));

	}

}
