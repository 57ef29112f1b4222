// Stand-in for the platform's zone-free date type (nc.vo.pub.lang): the same day in every time zone,
// held as its start in UTC. Text form yyyy-MM-dd.
package nc.vo.pub.lang;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.ZoneOffset;

public final class UFLiteralDate implements Serializable {
	private final LocalDate date;

	/** Parses yyyy-MM-dd; throws DateTimeParseException on any other text. */
	public UFLiteralDate(String date) {
		this.date = LocalDate.parse(date);
	}

	public long getMillis() {
		return date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UFLiteralDate && ((UFLiteralDate) o).date.equals(date);
	}

	@Override
	public int hashCode() {
		return date.hashCode();
	}

	@Override
	public String toString() {
		return date.toString();
	}
}
