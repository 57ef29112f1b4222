/*
 * Checks NCFormater against fixed metas. For numbers it covers half-up rounding, the grouping
 * separator and the decimal mark. For dates it checks that the pattern is filled from fields in
 * the JVM default time zone, and that text is tried as a date-time, then a time, then a date. Some
 * tests change the default zone, so restoreZone puts back the zone captured when the instance was
 * built, which keeps the results independent of test order.
 */
package nc.vo.pub.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.GregorianCalendar;
import java.util.TimeZone;

import nc.vo.pub.format.exception.FormatException;
import nc.vo.pub.format.meta.DateFormatMeta;
import nc.vo.pub.format.meta.NumberFormatMeta;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.lang.UFLiteralDate;
import nc.vo.pub.lang.UFTime;
import org.junit.After;
import org.junit.Test;

public class NCFormaterTest {
	/**
	 * JUnit builds a new instance for each test, so this holds the zone as it was just before that
	 * test ran.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private final DateFormatMeta full = new DateFormatMeta("yyyy/MM/dd HH:mm:ss");
	private final DateFormat ymdhms = new DateFormat(full);

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void numbersRoundHalfUpAndGroupTheirIntegerPart() throws Exception {
		NumberFormatMeta meta = new NumberFormatMeta(2, ",", ".");
		// 1234567.885 at two places is expected to end in .89, so a trailing 5 rounds up, and the
		// integer part is grouped in threes.
		assertEquals("1,234,567.89", NCFormater.formatNumber(1234567.885, meta).getValue());
		assertEquals("-123,456.00", NCFormater.formatNumber(-123456, meta).getValue());
		// -0.001 rounds to zero and is expected to show no minus sign.
		assertEquals("0.00", NCFormater.formatNumber(-0.001, meta).getValue());
		// A null grouping separator means no grouping. Here 1234.5 at zero places rounds up to
		// 1235.
		assertEquals("1235", NCFormater.formatNumber(1234.5f, new NumberFormatMeta(0, null, ".")).getValue());
		// 999999.45 at one place rounds half up to 999999.5, then takes a space as the group
		// separator and a comma as the decimal mark.
		assertEquals("999 999,5", NCFormater.formatNumber(999999.45, new NumberFormatMeta(1, " ", ",")).getValue());
		// Null input yields a null result rather than an exception, while NaN must throw
		// FormatException.
		assertNull(NCFormater.formatNumber(null, meta));
		try {
			NCFormater.formatNumber(Double.NaN, meta);
			fail();
		} catch (FormatException expected) {
		}
	}

	@Test
	public void datesFillTheExpressionFromLocalFields() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		// Calendar months are zero-based, so 2 is March.
		GregorianCalendar cal = new GregorianCalendar(2024, 2, 5, 8, 7, 6);
		assertEquals("2024/03/05 08:07:06", NCFormater.formatDate(cal.getTime(), full).getValue());
		// A UFDateTime just before midnight still shows day 05 when the pattern holds only day,
		// month and year.
		assertEquals("05.03.2024", new DateFormat(new DateFormatMeta("dd.MM.yyyy")).format(new UFDateTime("2024-03-05 23:59:59")).getValue());
		// A long millisecond value is accepted as well and gives the same text as the Date.
		assertEquals("2024/03/05 08:07:06", ymdhms.format(cal.getTimeInMillis()).getValue());
		assertNull(ymdhms.format(null));
	}

	@Test
	public void textIsReadAsDateTimeThenTimeThenDate() throws Exception {
		assertEquals("2024/03/05 08:07:06", ymdhms.format("2024-03-05 08:07:06").getValue());
		String today = new UFDate().toString().replace('-', '/');
		// Time-only text is placed on today's date, taken from a new UFDate with its dashes
		// swapped for slashes.
		assertEquals(today + " 08:07:06", ymdhms.format("08:07:06").getValue());
		String date = ymdhms.format("2024-03-05").getValue();
		// Only the first ten characters are checked, because the time of day filled in for
		// date-only text is not pinned here.
		assertEquals("2024/03/05", date.substring(0, 10));
		try {
			// Text that matches none of the three forms must throw.
			ymdhms.format("5 March");
			fail();
		} catch (FormatException expected) {
		}
	}

	@Test
	public void literalDateKeepsItsDayInEveryZoneAndTimeHasNoDay() throws Exception {
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		// Even in New York, a literal date keeps 05 at midnight. A UFTime lands on the epoch day
		// 1970/01/01 with its own time, and a UFDate built from "2024-03-05" is expected to show
		// the same day at 00:00:00.
		assertEquals("2024/03/05 00:00:00", ymdhms.format(new UFLiteralDate("2024-03-05")).getValue());
		assertEquals("1970/01/01 08:07:06", ymdhms.format(new UFTime("08:07:06")).getValue());
		assertEquals("2024/03/05 00:00:00", ymdhms.format(new UFDate("2024-03-05")).getValue());
	}
}
