/*
 * Handles a tap on a day of the shown month. It stores the year, zero-based month and the cell's
 * day in the CalendarView, then has the activity redraw, update the counters and set the title to
 * the yyyy-MM-dd date.
 */
package wa.android.schedule;

import android.view.View;
import android.view.View.OnClickListener;

class DayClickListener implements OnClickListener {

	final CalendarView calendarView;
	final int position;
	DayClickListener(CalendarView calendarView, int position) {
		this.calendarView = calendarView;
		this.position = position;
	}

	// 单元格点击监听器
	@Override
	public void onClick(View arg0) {
		String month = null;
		String day = null;
		if (calendarView.month + 1 < 10) {
			month = "0" + Integer.toString(calendarView.month + 1);
		} else {
			month = Integer.toString(calendarView.month + 1);
		}
		if (Integer.valueOf(calendarView.cells.get(position).getText()) < 10) {
			day = "0" + calendarView.cells.get(position).getText();
		} else {
			day = calendarView.cells.get(position).getText();
		}
		String date = calendarView.year + "-" + month + "-" + day;// yyyy-MM-dd
		String compact = calendarView.year + month + day;// yyyyMMdd
		calendarView.selectedDate[0] = calendarView.year;
		calendarView.selectedDate[1] = calendarView.month;
		calendarView.selectedDate[2] = Integer.valueOf(calendarView.cells.get(position).getText());
		// Stored before refreshCalendar, so the redraw and applySchedules style this cell as
		// selected.
		calendarView.selectedCellIndex = position;
		calendarView.activity.refreshCalendar();
		calendarView.activity.onDateSelected(date, compact);
		calendarView.activity.setTitle(date);// 设置标题栏

	}

}
