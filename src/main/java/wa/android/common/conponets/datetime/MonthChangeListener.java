/*
 * When the month wheel moves, records its zero-based index in the picker and rebuilds the day
 * wheel with that month's length, using getMaxDay on the picker's stored year. A new adapter is
 * created on every change; for example, April yields 30 entries.
 */
package wa.android.common.conponets.datetime;

import wa.android.common.conponets.wawheel.WAWheelView;
import wa.android.common.conponets.wawheel.WheelChangeListener;
import wa.android.common.conponets.wawheel.WheelNumericAdapter;

class MonthChangeListener implements WheelChangeListener {
    
    final DateTimePicker picker;
    final  WAWheelView wheel;

    MonthChangeListener(DateTimePicker picker, WAWheelView dayWheel) {
        super();
        this.picker = picker;
        this.wheel = dayWheel;
    }

    @Override
    public void onChanged(WAWheelView wheel, int oldValue, int newValue) {
        picker.selectedMonth = wheel.getCurrentItem();
        int maxDays = picker.getMaxDay(picker.selectedYear,picker.selectedMonth);
        this.wheel.setAdapter(new WheelNumericAdapter(1, maxDays, "%02d"));
        // selectedDay is passed as the wheel index as it stands.
        this.wheel.setCurrentItem(picker.selectedDay);
    }

}
