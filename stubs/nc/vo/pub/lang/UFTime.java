// Stand-in for the platform's time-of-day type (nc.vo.pub.lang), to the second, in the local time
// zone. Text form HH:mm:ss; its instant is that time on 1970-01-01.
package nc.vo.pub.lang;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

public final class UFTime implements Serializable {
	private final LocalTime time;

	/** Now. */
	public UFTime() {
		time = LocalTime.now().truncatedTo(ChronoUnit.SECONDS);
	}

	/** Parses HH:mm:ss (or HH:mm); throws DateTimeParseException on any other text. */
	public UFTime(String time) {
		this.time = LocalTime.parse(time).truncatedTo(ChronoUnit.SECONDS);
	}

	LocalTime localTime() {
		return time;
	}

	public long getMillis() {
		return time.atDate(LocalDate.EPOCH).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UFTime && ((UFTime) o).time.equals(time);
	}

	@Override
	public int hashCode() {
		return time.hashCode();
	}

	@Override
	public String toString() {
		return time.toString().length() == 5 ? time + ":00" : time.toString();
	}
}
