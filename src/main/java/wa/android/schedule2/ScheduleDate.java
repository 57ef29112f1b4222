/*
 * Holds one schedule day as text, along with its past, today and future counts, turns the date
 * text into a Calendar, and classifies that day against the current date. parseDate must run
 * before compareWithToday, which reads the stored Calendar and throws NullPointerException if it
 * is not set.
 */
package wa.android.schedule2;

import android.util.Log;

import java.util.Calendar;

public class ScheduleDate {
	public String date;
	public String pastCount;
	public String todayCount;
	public String futureCount;
	private Calendar datetime = null;

	public Calendar parseDate() {
		datetime = Calendar.getInstance();
		// The character at index 4, the separator after a four-digit year, becomes the split
		// pattern, and String.split reads it as a regular expression. A month part of 03 is stored
		// as Calendar.MONTH 2, because Calendar months start at 0.
		String[] is = date.split(date.charAt(4) + "");
		Log.i(date.charAt(4) + "", is.length + "");
		int[] num = new int[3];
		for (int i = 0; i < num.length; i++) {
			num[i] = Integer.parseInt(is[i]);
			Log.i("date.set(Calendar.YEAR, is[0]);", num[i] + "");
		}
		datetime.set(Calendar.MONTH, num[1] - 1);
		datetime.set(Calendar.DATE, num[2]);
		datetime.set(Calendar.YEAR, num[0]);
		return datetime;
	}

	/**
	 * Returns 0 only when all three counts are empty strings; a count of "0" still yields 1.
	 */
	public int getCountState() {
		if (pastCount.equals("") && todayCount.equals("")
				&& futureCount.equals("")) {
			return 0;
		} else
			return 1;
	}

	// 1 when the parsed date is today or later, 2 when it is in the past
	public int compareWithToday() {
		Calendar today = Calendar.getInstance();
		if (today.get(Calendar.YEAR) < datetime.get(Calendar.YEAR)) {
			return 1;
		} else if (today.get(Calendar.YEAR) == datetime.get(Calendar.YEAR)) {
			if (today.get(Calendar.MONTH) < datetime.get(Calendar.MONTH)) {
				return 1;
			} else if (today.get(Calendar.MONTH) == datetime
					.get(Calendar.MONTH)) {
				if (today.get(Calendar.DAY_OF_MONTH) < datetime
						.get(Calendar.DAY_OF_MONTH)) {
					return 1;
				} else if (today.get(Calendar.DAY_OF_MONTH) == datetime
						.get(Calendar.DAY_OF_MONTH)) {
					return 1;
				} else if (today.get(Calendar.DAY_OF_MONTH) > datetime
						.get(Calendar.DAY_OF_MONTH)) {
					return 2;
				}
			} else if (today.get(Calendar.MONTH) > datetime
					.get(Calendar.MONTH)) {
				return 2;
			}
		} else if (today.get(Calendar.YEAR) > datetime.get(Calendar.YEAR)) {
			return 2;
		}
		return -1;
	}
}
