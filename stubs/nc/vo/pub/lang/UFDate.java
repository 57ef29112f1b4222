// Stand-in for the platform's date type (nc.vo.pub.lang): a day in the local time zone, held as the
// instant it starts (or, for today, the present instant). Text form yyyy-MM-dd.
package nc.vo.pub.lang;

import java.io.Serializable;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

public final class UFDate implements Serializable {
	private final long millis;

	/** Now. */
	public UFDate() {
		millis = System.currentTimeMillis();
	}

	/** Parses yyyy-MM-dd; throws DateTimeParseException on any other text. */
	public UFDate(String date) {
		millis = LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	public long getMillis() {
		return millis;
	}

	LocalDate localDate() {
		return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UFDate && ((UFDate) o).localDate().equals(localDate());
	}

	@Override
	public int hashCode() {
		return localDate().hashCode();
	}

	@Override
	public String toString() {
		return localDate().toString();
	}
}
