/*
 * Drives the schedule screen from the signed-in board through AppRun and checks both the requests
 * the server receives and what the screens show. Each test gets a fresh AppRun from start() and
 * stops it in stop(). open() and openFirstRow() tap a view and return the activity that tap
 * started. With them the second test walks from the month view to one day's actions, messages and
 * tasks, and ends by approving a task.
 */
package wa.android.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wa.android.schedule2.CalendarItemView;
import wa.android.testing.AppRun;
import wa.u8.crm.mk.R;

/** The board's 日程: the month view, a day's counts and its actions, related messages and tasks. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleJobsTest {

    private AppRun run;

    @Before
    public void start() throws Exception {
        run = new AppRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    /** Starts the screen a tap on this entry of the schedule opens. */
    private static Activity open(Activity schedule, int entry) {
        schedule.findViewById(entry).performClick();
        return AppRun.follow(schedule);
    }

    /** Taps the first row of the screen's list and starts the screen it opens. */
    private static Activity openFirstRow(Activity screen) {
        return AppRun.tapChild(screen, AppRun.find(screen.getWindow().getDecorView(), ExpandableListView.class), 0, 0);
    }

    @Test
    public void todayReturnsFromThisMonthOfLastYear() {
        Activity board = run.signIn();
        board.findViewById(R.id.bottom_btn1Layout).performClick();
        ScheduleActivity schedule = (ScheduleActivity) AppRun.follow(board);
        // Twelve taps put the view one year back, so the request checked below must come from the
        // today button and not from the month already shown.
        for (int i = 0; i < 12; i++) {
            schedule.findViewById(R.id.btn_lastmonth).performClick();
        }
        AppRun.settle();
        schedule.findViewById(R.id.back_today_view).performClick();
        AppRun.settle();
        String thisMonth = new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date());
        // The expected qrytime is this month in yyyyMM form, taken from the device clock.
        assertTrue(run.sent("searchSchedule").startsWith("{qrytime=" + thisMonth + ","));
    }

    @Test
    public void monthViewShowsADaysCountsAndOpensItsActionsMessagesAndTasks() {
        Activity board = run.signIn();
        board.findViewById(R.id.bottom_btn1Layout).performClick();
        ScheduleActivity schedule = (ScheduleActivity) AppRun.follow(board);
        // The stand-in's schedule is in May 2024: page back to it from this month.
        Calendar now = Calendar.getInstance();
        // Months are counted as year * 12 + zero-based month, so back is the number of taps from
        // this month to May 2024. Example: one year and one month after May, back = 12 + (5 − 4) =
        // 13.
        int back = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - (2024 * 12 + Calendar.MAY);
        for (int i = 0; i < back; i++) {
            schedule.findViewById(R.id.btn_lastmonth).performClick();
        }
        // Waits until the server has received the search for month 202405 before the header and
        // cells are read.
        assertTrue(AppRun.until(() -> run.server.received.stream().anyMatch(r -> r.endsWith(" searchSchedule {qrytime=202405, groupid=001, usrid=demo}"))));
        AppRun.settle();
        assertEquals("2024年5月", ((TextView) schedule.findViewById(R.id.calendar_text_view)).getText().toString());
        for (CalendarItemView cell : schedule.calendarView.cells) {
            // Only cells tagged "this" are clicked, so a cell reading 7 with another tag in the
            // grid is left alone.
            if ("this".equals(cell.getTag()) && "7".equals(cell.getText())) {
                cell.performClick();
            }
        }
        // The three counters for day 7 are read in the order action, message, clue.
        assertEquals("2 1 2", schedule.actionFlagView.getText() + " " + schedule.messageFlagView.getText() + " "
                + schedule.clueFlagView.getText());

        String shown = AppRun.text(open(schedule, R.id.toAction));
        // The action list is asked for by qrydate in yyyyMMdd form, while the message and task
        // lists below send date in yyyy-MM-dd form.
        assertTrue(run.sent("getActionList").contains("qrydate=20240507"));
        assertTrue(shown, shown.contains("拜访客户张三"));

        Activity messages = open(schedule, R.id.toMessage);
        assertTrue(run.sent("getRelatedMessageList").contains("date=2024-05-07"));
        shown = AppRun.text(openFirstRow(messages));
        assertTrue(shown, shown.contains("报价单 Q-001 已审批通过。"));

        Activity tasks = open(schedule, R.id.toClues);
        assertTrue(run.sent("getRelatedTaskList").contains("date=2024-05-07"));
        Activity task = openFirstRow(tasks);
        assertTrue(AppRun.text(task), AppRun.text(task).contains("北方贸易"));
        task.findViewById(R.id.taskDetail_bottom_firstBtn).performClick();
        AppRun.settle();
        // Approving opens a confirmation dialog. Its 确定 button sends doAgree with the task id and
        // an empty note, and a result dialog follows.
        AppRun.tap(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("{taskid=t1, note=}", run.sent("doAgree"));
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.text(result), AppRun.text(result).contains("审批成功"));
    }
}
