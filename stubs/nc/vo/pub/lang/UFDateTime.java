// Stand-in for the platform's date-time type (nc.vo.pub.lang): an instant, to the millisecond. The
// getLocal* members read it in the local time zone, the others in UTC (where a zone-free date
// starts). Text form yyyy-MM-dd HH:mm:ss, local.
package nc.vo.pub.lang;

import java.io.Serializable;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public final class UFDateTime implements Serializable {
	private static final DateTimeFormatter TEXT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private final long millis;

	public UFDateTime(long millis) {
		this.millis = millis;
	}

	public UFDateTime(Date date) {
		this(date.getTime());
	}

	/** Parses yyyy-MM-dd HH:mm:ss; throws DateTimeParseException on any other text. */
	public UFDateTime(String dateTime) {
		this(LocalDateTime.parse(dateTime, TEXT).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	/** The day of date and the time of day of time. */
	public UFDateTime(UFDate date, UFTime time) {
		this(date.localDate().atTime(time.localTime()).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	private ZonedDateTime local() {
		return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault());
	}

	private ZonedDateTime utc() {
		return Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC);
	}

	public int getLocalYear() {
		return local().getYear();
	}

	public int getLocalMonth() {
		return local().getMonthValue();
	}

	public int getLocalDay() {
		return local().getDayOfMonth();
	}

	public int getLocalHour() {
		return local().getHour();
	}

	public int getLocalMinute() {
		return local().getMinute();
	}

	public int getYear() {
		return utc().getYear();
	}

	public int getMonth() {
		return utc().getMonthValue();
	}

	public int getDay() {
		return utc().getDayOfMonth();
	}

	public int getHour() {
		return utc().getHour();
	}

	public int getMinute() {
		return utc().getMinute();
	}

	public int getSecond() {
		return utc().getSecond();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UFDateTime && ((UFDateTime) o).millis == millis;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(millis);
	}

	@Override
	public String toString() {
		return local().format(TEXT);
	}
}
