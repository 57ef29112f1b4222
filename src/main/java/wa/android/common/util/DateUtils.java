/*
 * Formats millisecond timestamps with shared SimpleDateFormat instances, as a date only or as a
 * date-time with milliseconds.
 */
package wa.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
	/**
	 * SimpleDateFormat is not thread-safe, so concurrent use of these shared instances needs
	 * outside synchronization.
	 */
	public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss SSS");

	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd");

	public static String format(long date, SimpleDateFormat format) {
		return format.format(new Date(date));
	}

	public static String formatDateTime(long date) {
		return format(date, DATE_TIME_FORMAT);
	}
}
