/*
 * When the year wheel moves, stores the wheel index (0 to 200, not the calendar year) in the
 * picker and rebuilds the day wheel with the stored month's length. getMaxDay turns the index back
 * into a year: index 100 with month 1 gives February of the current year, 28 or 29 days.
 */
package wa.android.common.conponets.datetime;

import wa.android.common.conponets.wawheel.WAWheelView;
import wa.android.common.conponets.wawheel.WheelChangeListener;
import wa.android.common.conponets.wawheel.WheelNumericAdapter;

class YearChangeListener implements WheelChangeListener {
    
    final DateTimePicker picker;
    final  WAWheelView wheel;

    YearChangeListener(DateTimePicker picker, WAWheelView dayWheel) {
        super();
        this.picker = picker;
        this.wheel = dayWheel;
    }

    @Override
    public void onChanged(WAWheelView wheel, int oldValue, int newValue) {
        picker.selectedYear = wheel.getCurrentItem();
        int maxDays = picker.getMaxDay(picker.selectedYear,picker.selectedMonth);
        this.wheel.setAdapter(new WheelNumericAdapter(1, maxDays, "%02d"));
        // selectedDay is passed as the wheel index as it stands.
        this.wheel.setCurrentItem(picker.selectedDay);
    }

}
