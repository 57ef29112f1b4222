/*
 * Shows a dialog of scroll wheels for picking a date, a time or both, and reports the choice
 * through a PickerListener. show inflates the layout, parses the string value with the format for
 * the chosen type, and calls updateWheels, which binds the wheels and positions them on the parsed
 * value. It then opens the dialog with a PickerDialogListener that reads the wheels back through
 * getSelectedDate when the positive button is pressed. The year wheel spans 100 years either side
 * of the current year. Year and month changes rebuild the day wheel through getMaxDay.
 */
package wa.android.common.conponets.datetime;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import wa.android.common.ResourceIds;
import wa.android.common.conponets.wawheel.WAWheelView;
import wa.android.common.conponets.wawheel.WheelNumericAdapter;
import wa.android.common.ui.DialogUtil;

public class DateTimePicker {
    
    /**
     * DateTimePicker 类型
     */
    public enum PickerType {
        DATE,
        TIME,
        DATETIME;
    }
    
    /**
     * onDateSet receives the date built from the wheels; onClear and onCancel carry no value.
     */
    public interface PickerListener {
        void onCancel();
        void onDateSet(Date value);
        void onClear();
    }

    /**
     * These two values give the year wheel 201 entries, from 100 years before to 100 years after
     * the current year.
     */
    private final int yearsBefore = 100;//年数范围的开始值
    private final int yearsAfter = 100;//年数范围的结束值
    
    private WAWheelView yearWheel;
    private WAWheelView monthWheel;
    private WAWheelView dayWheel;
    private WAWheelView hourWheel;
    private WAWheelView minWheel;
    
    private View view;
    
    /**
     * Package-private so the year and month change listeners can update them.
     */
    int selectedYear = 0;
    int selectedMonth = 0;
    int selectedDay = 0;
    private int selectedHour = 0;
    private int selectedMinute = 0;
    private int baseYear = 0;
    
    /**
     * The date to show; if parsing fails it keeps its earlier value, which is the construction
     * time on first use.
     */
    private Date date = new Date();
    
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    
    public DateTimePicker() {}
    
    /**
     * value must match the format for type ("yyyy-MM-dd", "HH:mm" or "yyyy-MM-dd HH:mm:ss"), and
     * type must not be null, since type.equals is called on it.
     */
    public void show(FragmentActivity activity,PickerType type, String value, PickerListener listener) {
        view = LayoutInflater.from(activity).inflate(
                wa.android.common.ResourceIds.LayoutRes.layout_datetimepicker,
                null);
        
        String title = null;
        try {
            if (type.equals(PickerType.DATE)) {
                title = "选择日期";
                this.date = dateFormat.parse(value);
            } else if (type.equals(PickerType.TIME)) {
                title = "选择时间";
                view.findViewById(ResourceIds.IdRes.datepicker).setVisibility(View.GONE);
                view.findViewById(ResourceIds.IdRes.timepicker).setVisibility(View.VISIBLE);
                this.date = timeFormat.parse(value);
            } else if (type.equals(PickerType.DATETIME)) {
                title = "选择日期和时间";
                view.findViewById(ResourceIds.IdRes.line).setVisibility(View.VISIBLE);
                view.findViewById(ResourceIds.IdRes.timepicker).setVisibility(View.VISIBLE);
                this.date = dateTimeFormat.parse(value);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        updateWheels();
        // A new PickerDialogListener turns the three buttons into calls on the caller's listener.
        DialogUtil.showViewDialog(title, view, new String[]{"确定", "取消", "清空"},
                activity, new PickerDialogListener(this,listener), false,false);
    }
    
    private void updateWheels() {
        // Binding must come first, because the positioning below calls methods on the wheel
        // fields.
        bindWheels();
        
        Calendar c = Calendar.getInstance();
        baseYear = c.get(Calendar.YEAR);
        
        c.setTime(date);
        
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH);
        selectedDay = c.get(Calendar.DAY_OF_MONTH);
        selectedHour = c.get(Calendar.HOUR_OF_DAY);
        selectedMinute = c.get(Calendar.MINUTE);
        
        yearWheel.setAdapter(new WheelNumericAdapter(baseYear - yearsBefore, baseYear  + yearsAfter));
        // year
        if (selectedYear < (baseYear - yearsBefore) || selectedYear > (baseYear  + yearsAfter)) {
            // 年份超出范围时使用今年
            selectedYear = baseYear;
        }
        // The wheel index is the year offset plus 100: the current year is index 100 and the year
        // 100 years earlier is index 0.
        yearWheel.setCurrentItem(selectedYear - baseYear + yearsBefore);
        
        //month
        monthWheel.setCurrentItem(selectedMonth);

        // day
        dayWheel.setCurrentItem(selectedDay - 1);
        hourWheel.setCurrentItem(selectedHour);

        minWheel.setCurrentItem(selectedMinute);
    }
    
    private void bindWheels() {
        
        yearWheel = (WAWheelView) view.findViewById(wa.android.common.ResourceIds.IdRes.year);
        yearWheel.setLabel(view.getResources().getString(
                wa.android.common.ResourceIds.StringResources.wheel_year_label));
        yearWheel.setCyclic(true);

        monthWheel = (WAWheelView) view.findViewById(wa.android.common.ResourceIds.IdRes.month);
        monthWheel.setAdapter(new WheelNumericAdapter(1, 12, "%02d"));
        monthWheel.setLabel(view.getResources().getString(
                wa.android.common.ResourceIds.StringResources.wheel_month_label));
        monthWheel.setCyclic(true);

        Calendar calendar = Calendar.getInstance();
        
        dayWheel = (WAWheelView) view.findViewById(wa.android.common.ResourceIds.IdRes.day);
        // The day wheel's length comes from the current calendar month, not the parsed one; it is
        // rebuilt only when the year or month wheel changes.
        dayWheel.setAdapter(new WheelNumericAdapter(1, calendar
                .getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
        dayWheel.setLabel(view.getResources().getString(
                wa.android.common.ResourceIds.StringResources.wheel_day_label));
        dayWheel.setCyclic(true);

        hourWheel = (WAWheelView) view.findViewById(wa.android.common.ResourceIds.IdRes.hour);
        hourWheel.setAdapter(new WheelNumericAdapter(0, 23, "%02d"));
        hourWheel.setLabel(view.getResources().getString(
                wa.android.common.ResourceIds.StringResources.wheel_hour_label));
        hourWheel.setCyclic(true);

        minWheel = (WAWheelView) view.findViewById(wa.android.common.ResourceIds.IdRes.min);
        minWheel.setAdapter(new WheelNumericAdapter(0, 59, "%02d"));
        minWheel.setLabel(view.getResources().getString(
                wa.android.common.ResourceIds.StringResources.wheel_min_label));
        minWheel.setCyclic(true);

        // add listeners
        setChangeListeners(yearWheel, monthWheel, dayWheel);

        int[] color = { -657931, -1997146635, 0x00f5f5f5 };
    }
    
    private void setChangeListeners(WAWheelView yearWheel, WAWheelView monthWheel,
            final WAWheelView dayWheel) {
        
        yearWheel.addChangingListener(new YearChangeListener(this,dayWheel));
        monthWheel.addChangingListener(new MonthChangeListener(this,dayWheel));
        dayWheel.addChangingListener(new DayChangeListener(this));
    }
    
    /**
     * year is a year-wheel index, not a calendar year. Setting the day to 1 first keeps the month
     * change from rolling over: on the 31st, setting a 30-day month would otherwise move into the
     * following month. Example: index 100 and month 1 give February of the current year, so 28 or
     * 29.
     */
    final int getMaxDay(int year,int month) {
        Calendar c= Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, baseYear - yearsBefore + year);
        c.set(Calendar.MONTH, month);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
    
    /**
     * Builds the date from the wheel indexes: year index plus the range start, month index as the
     * zero-based Calendar month, and day index plus 1. Seconds and milliseconds keep the current
     * time's values, because the Calendar is not cleared. Example: indexes 100, 0 and 4 give the
     * 5th of January of the current year.
     */
    final Date getSelectedDate() {
        Calendar c = Calendar.getInstance();
        c.set(baseYear - yearsBefore + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(),
                dayWheel.getCurrentItem() + 1, hourWheel.getCurrentItem(), minWheel
                        .getCurrentItem());
        c.getTime().getHours();
        return c.getTime();
    }
}
