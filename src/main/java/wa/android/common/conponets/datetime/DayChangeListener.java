package wa.android.common.conponets.datetime;

import wa.android.common.conponets.wawheel.WAWheelView;
import wa.android.common.conponets.wawheel.WheelChangeListener;

/**
 * Keeps the picker's day in step with the day wheel, as the wheel's item index, which is what the
 * year and month listeners put back when they rebuild the day wheel.
 */
class DayChangeListener implements WheelChangeListener {

	final DateTimePicker picker;

	DayChangeListener(DateTimePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onChanged(WAWheelView wheel, int oldValue, int newValue) {
		picker.selectedDay = newValue;
	}
}
