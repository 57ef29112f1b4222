/*
 * Handles taps on grid cells outside the shown month. Cells before day 1 move the activity back
 * one month and the rest move it forward. The day read from the tapped cell becomes the selected
 * day.
 */
package wa.android.schedule;

import android.view.View;
import android.view.View.OnClickListener;

class CellClickListener implements OnClickListener {

	final CalendarView calendarView;
	final int position;
	final int textIndex;
	CellClickListener(CalendarView calendarView, int position, int textIndex) {
		this.calendarView = calendarView;
		this.position = position;
		this.textIndex = textIndex;
	}

	// 点击非当月的格子时切换到上月或下月
	@Override
	public void onClick(View v) {
		if (position < calendarView.firstDayIndex)
			calendarView.activity.previousMonthAt(Integer.parseInt(calendarView.cells.get(textIndex).getText()
					.toString()));
		else
			calendarView.activity.nextMonthAt(Integer.parseInt(calendarView.cells.get(textIndex).getText().toString()));
	}
}
