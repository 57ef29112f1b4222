/*
 * Tests how ScheduleDate parses its date text and compares it with today, its count state, and
 * which counter views a CalendarItemView shows. day() turns a Calendar into a ScheduleDate whose
 * date is yyyy-MM-dd text and whose three counts are empty. compare() shifts today by one calendar
 * field and returns compareWithToday once parseDate has read the text.
 */
package wa.android.schedule2;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the month view marks a day: its date against today, and the counter its cell shows. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleMarkTest {

    private static ScheduleDate day(Calendar when) {
        ScheduleDate d = new ScheduleDate();
        d.date = new SimpleDateFormat("yyyy-MM-dd").format(when.getTime());
        d.pastCount = d.todayCount = d.futureCount = "";
        return d;
    }

    private static int compare(int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.add(field, amount);
        ScheduleDate d = day(c);
        d.parseDate();
        return d.compareWithToday();
    }

    @Test
    public void aDayIsReadFromItsTextAndIsPastOnlyBeforeToday() {
        ScheduleDate d = new ScheduleDate();
        d.date = "2024-05-07";
        Calendar c = d.parseDate();
        assertEquals(2024, c.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, c.get(Calendar.MONTH));
        assertEquals(7, c.get(Calendar.DAY_OF_MONTH));

        // compareWithToday gives 1 for today and for any later day, and 2 for an earlier one.
        // Yesterday and a year ago give 2; tomorrow and next month give 1.
        assertEquals(1, compare(Calendar.DAY_OF_MONTH, 0));
        assertEquals(1, compare(Calendar.DAY_OF_MONTH, 1));
        assertEquals(2, compare(Calendar.DAY_OF_MONTH, -1));
        assertEquals(2, compare(Calendar.YEAR, -1));
        assertEquals(1, compare(Calendar.MONTH, 1));
    }

    @Test
    public void aDayCountsOnlyWithSomeCountAndItsCellShowsTheCounterOfItsState() {
        ScheduleDate d = day(Calendar.getInstance());
        // With all three counts empty the state is 0. Setting todayCount to "2" makes it 1.
        assertEquals(0, d.getCountState());
        d.todayCount = "2";
        assertEquals(1, d.getCountState());

        CalendarItemView cell = new CalendarItemView(RuntimeEnvironment.getApplication());
        // With ("1", 2) only the past counter is visible, and the other two are INVISIBLE, so they
        // keep their space. With ("0", 0) past and today become GONE.
        cell.updateCountVisibility("1", 2);
        assertEquals(View.VISIBLE, cell.pastCountView.getVisibility());
        assertEquals(View.INVISIBLE, cell.todayCountView.getVisibility());
        assertEquals(View.INVISIBLE, cell.futureCountView.getVisibility());
        cell.updateCountVisibility("0", 0);
        assertEquals(View.GONE, cell.pastCountView.getVisibility());
        assertEquals(View.GONE, cell.todayCountView.getVisibility());
    }
}
