/*
 * Draws a month grid of up to six rows of seven day cells into a TableLayout and keeps the
 * selected year, zero-based month and day for a ScheduleActivity. The constructor builds the cells
 * once and lays out one month. After that, the activity's refreshCalendar calls setYearMonth to
 * recompute the layout and applySchedules to paint per-day counts. Cell ids equal their index in
 * cells, and layoutDays finds cells by those ids. The constructor and setYearMonth take a
 * one-based month. The click listeners read and write firstDayIndex, selectedCellIndex and
 * selectedDate directly.
 */
package wa.android.schedule;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import wa.android.schedule2.CalendarItemView;
import wa.android.schedule2.ScheduleDate;
import wa.u8.crm.mk.R;

public class CalendarView {

	private Context context;
	private TableLayout table;

	private int firstDayOffset;
	private int prevMonthDays;
	private int daysInMonth;
	private View.OnClickListener clickListener;

	private TableRow row;
	private CalendarItemView cell;
	/**
	 * Index of the cell showing day 1; CellClickListener compares a tapped position with it to
	 * tell previous-month cells from next-month ones.
	 */
	int firstDayIndex;

	/**
	 * Last index of the 6 x 7 grid; trailing next-month days are written up to and including this
	 * cell.
	 */
	private int maxCellIndex = 41; // 日历中最后一个格子
	private int cellHeight = 60;
	private int cellWidth = 75;
	private int rowCount = 7;
	private int columnCount = 7;
	private int cellIdCounter = 0;

	/**
	 * Index of the cell last tapped in the shown month, set by DayClickListener; -1 after
	 * selectDay or resetToToday, so applySchedules then matches no cell.
	 */
	int selectedCellIndex = -1;
	// 月
	int month = 0;
	// 年
	int year = 0;
	// 天
	private int selectedDay;
	// 所选日期是一个数组，包括年月日3个值的数组
	int[] selectedDate;
	// 日历上的格子元素
	public List<CalendarItemView> cells;

	ScheduleActivity activity;

	private ArrayList<ScheduleDate> scheduleList;

	/**
	 * The context must be a ScheduleActivity, because it is cast for callbacks. Width and height
	 * are stored before buildCells, which sizes every cell with them.
	 */
	public CalendarView(TableLayout table, Context context, View.OnClickListener clickListener, int year, int month,
			int day, int cellWidth, int cellHeight) {
		Calendar calendar = Calendar.getInstance();
		selectedDate = new int[3];
		selectedDate[0] = 0;
		selectedDate[1] = 0;
		selectedDate[2] = 0;
		cells = new ArrayList<CalendarItemView>();
		this.table = table;
		this.setCellHeight(cellHeight);
		this.setCellWidth(cellWidth);
		this.context = context;
		// Provisional value taken from today; computeMonthLayout recomputes it for the shown month
		// before any cell is filled.
		daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		activity = (ScheduleActivity) this.context;
		this.clickListener = clickListener;
		this.year = year;
		this.month = month - 1;

		selectedDay = day;
		selectedDate[0] = this.year;
		selectedDate[1] = this.month;
		selectedDate[2] = day;
		// 构造单元格
		buildCells();
		// 构造天数
		layoutDays();
	}

	/**
	 * The cells are reused here; only their text, tags, styles and listeners change.
	 */
	public void setYearMonth(int year, int month) {
		this.year = year;
		this.month = month - 1;
		layoutDays();
	}

	/**
	 * Uses the same "0", -1 pair that layoutDays uses to reset a cell's count mark.
	 */
	public void clearCellMarks() {
		for (CalendarItemView itemView : this.cells) {
			itemView.updateCountVisibility("0", -1);
		}
	}

	/**
	 * Null or empty input returns early and keeps the earlier list. Day d sits at cell j + d - 1,
	 * where j is the cell reading "1". For example, j = 3 and day 15 give cell 17. The tapped cell
	 * gets state 0 and other cells get compareWithToday(). The inner pass reruns once per in-month
	 * entry and writes the same marks each time.
	 */
	public void applySchedules(ArrayList<ScheduleDate> scheduleList) {

		if (scheduleList == null || scheduleList.size() == 0)
			return;

		this.scheduleList = scheduleList;
		// 找到以一日对应的位置

		for (int k = 0; k < scheduleList.size(); k++) {
			Calendar scheduleTime = scheduleList.get(k).parseDate();
			if (scheduleTime.get(Calendar.MONTH) == month && scheduleTime.get(Calendar.YEAR) == year) {

				for (int j = 0; j < cells.size(); j++) {

					// Leading cells hold previous-month days of 23 or more, so the first "1" found
					// is day 1 of the shown month.
					if (cells.get(j).getText().equals("1")) {
						for (ScheduleDate item : scheduleList) {
							if (item.parseDate().get(Calendar.MONTH) != month || item.parseDate().get(Calendar.YEAR) != year)
								continue;
							int index = selectedCellIndex;

							if (index == (item.parseDate().get(Calendar.DAY_OF_MONTH) + j - 1)) {
								cells.get(item.parseDate().get(Calendar.DAY_OF_MONTH) + j - 1).updateCountVisibility(
										"" + item.getCountState(), 0);
								continue;
							}
							int compareResult = item.compareWithToday();
							cells.get(item.parseDate().get(Calendar.DAY_OF_MONTH) + j - 1).updateCountVisibility(
									"" + item.getCountState(), compareResult);
						}
						// Stops at the first "1", so the trailing next-month "1" is never used as
						// the anchor.
						break;
					}
				}

			}
		}
	}

	/**
	 * Rows are added only while the table holds fewer than six, so an empty table gets 42 cells
	 * with ids 0-41.
	 */
	private void buildCells() {
		cells.clear();
		for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
			// 最多6行表格
			if (table.getChildCount() < 6) {
				row = new TableRow(context);
				for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
					cell = new CalendarItemView(context);
					// These are initial colours only; layoutDays later sets the text colour of
					// every cell.
					if (rowIndex == 6 || rowIndex == 5) {
						cell.setTextColor(0xff333333);// 设置文字颜色
					} else {
						cell.setTextColor(0xffeeeeee);
					}

					cell.setDateTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
					cell.setSingleLine(true);
					cell.setGravity(Gravity.CENTER); // 设置在表格中居中
					cell.setHorizontallyScrolling(true);
					cell.setLayoutParams(new TableRow.LayoutParams(cellWidth, cellHeight));
					cell.setId(cellIdCounter);
					cellIdCounter++;

					// Overrides the 10dip size set above.
					cell.setDateTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

					Random random = new Random();
					if (rowIndex == rowCount - 1) {
						if (columnIndex == columnCount - 1)
							if (columnIndex == columnCount - 1);
					} else {

					}
					cells.add(cell);
					row.addView(cell);
				}
				table.addView(row);
			}
		}
	}

	public void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}

	public void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
	}

	/** 构造这个月的天数 */
	private void layoutDays() {
		// Must run first, because it sets daysInMonth, firstDayOffset and prevMonthDays for every
		// step below.
		computeMonthLayout(year, month);

		// This equals DAY_OF_WEEK - 1, so Sunday is column 0; a month starting on Wednesday (4)
		// puts day 1 in cell 3.
		int cellNumber = firstDayOffset - 2;
		highlightCells(year + "-" + (month + 1), cellNumber);

		for (int i = 1; i <= daysInMonth; i++) {
			cell = (CalendarItemView) table.findViewById(cellNumber);
			cell.setTag("this");
			cell.setText("" + i);
			Calendar newCal = Calendar.getInstance();
			newCal.set(year, month, i);
			cellNumber++;
		}

		// Counts backwards from the previous month's last day. For example, a start at cell 3
		// after a 30-day month gives cells 2, 1, 0 the values 30, 29, 28. Nothing runs when day 1
		// is in cell 0.
		for (int i = firstDayOffset - 3; i >= 0; i--) {
			if (i != -1) {
				cell = (CalendarItemView) table.findViewById(i);
				cell.setText("" + prevMonthDays);
				cell.setTag("pri");
				prevMonthDays--;
			}
		}

		// First cell after the last day: 31 days starting at cell 3 end at cell 33, so cells 34-41
		// read 1 to 8.
		int nextIndex = daysInMonth + firstDayOffset - 2;
		int k = 1;
		for (; nextIndex <= maxCellIndex; nextIndex++) {

			cells.get(nextIndex).setBackgroundResource(R.drawable.calendar_normal);
			cells.get(nextIndex).updateCountVisibility("0", -1);
			cell = (CalendarItemView) table.findViewById(nextIndex);
			cell.setText("" + k);
			cell.setTag("next");
			k++;
		}

		// j becomes the index of day 1, or cells.size() if no cell reads "1".
		int j = 0;
		while (!cells.get(j).getText().equals("1")) {
			cells.get(j).setBackgroundResource(R.drawable.calendar_normal);
			j++;
			if (j == cells.size())
				break;
		}
		Calendar c = Calendar.getInstance();

		for (int i = 0; i < cells.size(); i++) {
			// Cells j to j + daysInMonth - 1 get DayClickListener; every other cell gets
			// CellClickListener to switch months.
			if (i >= j && i < daysInMonth + j) {
				firstDayIndex = j;
				cells.get(i).setBg(0);
				cells.get(i).setBackgroundResource(R.color.white); // 样式变为当月
				cells.get(i).setTextColor(0xff555555);
				cells.get(i).updateCountVisibility("0", -1);
				cells.get(i).setOnClickListener(new DayClickListener(this, i));
				if (cells.get(i).getText().equals("" + c.get(Calendar.DAY_OF_MONTH)) && month == (c.get(Calendar.MONTH))
						&& year == c.get(Calendar.YEAR)) { // 对于当前日期以不同的样式显示
					cells.get(i).setBg(R.color.cal_item_sel_bg);
					cells.get(i).setTextColor(0xff71b7e3);

				} else {
					cells.get(i).setBackgroundResource(R.color.white);
				}
				// The selected cell is matched on day number alone; this runs after the today
				// style, so the selected style wins.
				if (Integer.valueOf(cells.get(i).getText()) == selectedDate[2]) {
					cells.get(i).setBackgroundResource(0);
					cells.get(i).setBackgroundResource(R.color.cal_item_sel_bg);
					cells.get(i).setTextColor(0xffffffff);
					cells.get(i).updateCountVisibility("0", -1);
					cells.get(i).updateCountVisibility("ss", 0);
				}// 当前选定的日期以不同的样式显示
			} else {

				cells.get(i).setOnClickListener(new CellClickListener(this, i, i));
				cells.get(i).setBackgroundResource(0);
				cells.get(i).setBackgroundResource(R.color.cal_item_bg);
				cells.get(i).setTextColor(0xffaaaaaa);
			}
		}
	}

	/**
	 * Does nothing while no day is set (0). A stored month index of 2 with day 5 becomes "03" and
	 * "05" in both the dashed and the compact form.
	 */
	public void notifyDateSelected() {
		if (selectedDate[2] != 0) {
			String stringMonth = null;
			String stringDay = null;
			if (selectedDate[1] + 1 < 10) {
				stringMonth = "0" + Integer.toString(selectedDate[1] + 1);
			} else {
				stringMonth = Integer.toString(selectedDate[1] + 1);
			}
			if (selectedDate[2] < 10) {
				stringDay = "0" + Integer.toString(selectedDate[2]);
			} else {
				stringDay = Integer.toString(selectedDate[2]);
			}
			String date = selectedDate[0] + "-" + stringMonth + "-" + stringDay;
			String compact = selectedDate[0] + stringMonth + stringDay;
			Log.v("1111", "nicai" + date);
			activity.onDateSelected(date, compact);
		}
	}

	/** 对于有日程项的表格标记特殊的颜色和样式,根据已有日程 */

	@Deprecated
	private void highlightCells(String date, int initCellNumber) {
		Set ids = new HashSet();
		try {
			Log.e("ids", ids.toString());
			if (ids == null || ids.size() == 0)
				;
			else {
				Iterator it = ids.iterator();
				while (it.hasNext()) {
					TextView mlda = (TextView) table.findViewById((Integer) it.next());
					mlda.setBackgroundColor(0xffffff00);
					Log.e("ids", "" + mlda.getBackground());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("CalenderView", e.getMessage());
		}
	}

	/** 计算当月天数、一日所在位置和上月天数 */
	private void computeMonthLayout(int year, int month) {
		// Day 1 is set so that DAY_OF_WEEK gives the weekday of the first of the month.
		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.MONTH, month);

		Log.e("MONTH", "" + calendar.get(Calendar.MONTH));

		daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Keeps the stored day inside the new month; for example, 31 becomes 30 in a 30-day month.
		if (selectedDay > daysInMonth) {
			selectedDay = daysInMonth;
		}

		// Sunday (1) gives 2 and Saturday (7) gives 8; layoutDays subtracts 2 to get the column.
		firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK); // 选定日期从星期几开始
		firstDayOffset++;
		if (firstDayOffset == 1) {
			firstDayOffset += 7;
		}

		// The previous month's length is needed only when day 1 is not in column 0; January wraps
		// to December of the year before.
		if (firstDayOffset != 2) {
			if (month == Calendar.JANUARY) {
				calendar.set(Calendar.YEAR, year - 1);
				calendar.set(Calendar.MONTH, Calendar.DECEMBER);
			} else {
				calendar.set(Calendar.MONTH, month - 1);
			}
			prevMonthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
	}

	/** 将选定日期设为今天 */
	public void resetToToday() {
		// Clearing selectedCellIndex stops applySchedules from treating an old cell as tapped.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		selectedDate[0] = year;
		selectedDate[1] = month;
		selectedDate[2] = day;
		selectedCellIndex = -1;
	}

	/**
	 * Only the day changes; the year and month in selectedDate stay as they were.
	 */
	public void selectDay(int day) {
		selectedDate[2] = day;
		selectedCellIndex = -1;
	}

}
