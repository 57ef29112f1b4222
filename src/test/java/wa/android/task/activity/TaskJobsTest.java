/*
 * Drives the approval screens end to end under Robolectric through AppRun. Each test signs in,
 * opens the task list from the board, opens a task's detail screen, acts on it, and then checks
 * the parameters the StubServer received through run.sent. A fresh AppRun is built in start and
 * stopped in stop, so no server or started screen carries over from one test to the next. The more
 * helper reads the detail screen's popupMenu field to choose a menu action by its title. The pick
 * helper opens the person picker from an opinion dialog and returns the chosen row to the detail
 * screen.
 */
package wa.android.task.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import wa.android.testing.AppRun;
import wa.u8.crm.mk.R;

/** Approvals from the board's 审批 entry against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    /**
     * A new one is created for each test and holds the server whose request log every assertion
     * reads.
     */
    private AppRun run;

    @Before
    public void start() throws Exception {
        run = new AppRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    /**
     * The text check proves both seeded tasks are listed, with Q-001 directly under the 今天 header,
     * so later taps at group 0, child 0 reach Q-001.
     */
    private TaskMainActivity openTaskList() {
        Activity board = run.signIn();
        board.findViewById(R.id.index_icon_task_btn).performClick();
        TaskMainActivity list = (TaskMainActivity) AppRun.follow(board);
        String shown = AppRun.text(list);
        assertTrue(shown, shown.contains("今天\n报价单 Q-001 审批") && shown.contains("费用报销 E-017 审批"));
        return list;
    }

    /** Chooses an action of the 更多 menu; returns its opinion dialog. */
    private static Dialog more(TaskDetailActivity detail, String action) throws Exception {
        detail.findViewById(R.id.taskDetail_bottom_moreBtn).performClick();
        // The menu is read by reflection after the click, because the click is what fills the
        // field.
        java.lang.reflect.Field f = TaskDetailActivity.class.getDeclaredField("popupMenu");
        f.setAccessible(true);
        PopupMenu menu = (PopupMenu) f.get(detail);
        // Titles must match exactly. When none matches, nothing is performed and the dialog shown
        // last is returned.
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (action.equals(menu.getMenu().getItem(i).getTitle().toString())) {
                menu.getMenu().performIdentifierAction(menu.getMenu().getItem(i).getItemId(), 0);
            }
        }
        // Settling first lets the opinion dialog show, so getLatestDialog returns it rather than
        // an older one.
        AppRun.settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the person at this row in the picker the dialog's + opens, and hands the pick back. */
    private static void pick(TaskDetailActivity detail, Dialog dialog, int row) {
        dialog.findViewById(R.id.add_contact).performClick();
        Activity picker = AppRun.follow(detail);
        ListView users = (ListView) picker.findViewById(R.id.taskaddperson_userListView);
        // The row counts data rows only, so headers are added. getChildAt takes an index among
        // laid-out children, so the first visible position is subtracted. With one header, row 1
        // gives pos 2 and child 2 when nothing is scrolled.
        int pos = users.getHeaderViewsCount() + row;
        users.performItemClick(users.getChildAt(pos - users.getFirstVisiblePosition()), pos, users.getItemIdAtPosition(pos));
        // The picker's result reaches the detail screen as an activity result, which is how the
        // chosen name appears in the dialog.
        AppRun.handBack(picker, detail);
    }

    @Test
    public void taskListByStatusOpensADetailWithItsBillHistoryAndAttachment() {
        TaskMainActivity list = openTaskList();
        list.showTypeButton.performClick();
        // Item 1 of the status menu is the handled state, as the statuscode=handled request and
        // the 已处理 button text confirm.
        MenuItem handled = list.listHelper.getMenu().getItem(1);
        ((MenuBuilder) list.listHelper.getMenu()).performItemAction(handled, 0);
        AppRun.settle();
        assertTrue(run.sent("getTaskList").contains("statuscode=handled"));
        assertEquals("已处理", list.showTypeButton.getText().toString());

        TaskDetailActivity detail = (TaskDetailActivity) AppRun.tapChild(list, list.taskListView, 0, 0);
        String shown = AppRun.text(detail);
        assertTrue(shown, shown.contains("报价单 Q-001") && shown.contains("北方贸易") && shown.contains("打印机"));

        detail.findViewById(R.id.taskDetail_taskHistoryBtn).performClick();
        AppRun.settle();
        // The history screen is whichever screen the detail started last.
        shown = AppRun.text(AppRun.follow(detail));
        assertTrue(shown, shown.contains("张三") && shown.contains("李四\n同意\n2024-05-07"));

        detail.findViewById(R.id.taskDetail_taskAttachmentBtn).performClick();
        Activity attachments = AppRun.follow(detail);
        Activity file = AppRun.tap(attachments, "报价明细.txt");
        assertTrue(run.sent("getMessageAttachment").contains("fileid=f1"));
        shown = AppRun.text(file);
        assertTrue(shown, shown.contains("报价明细：打印机 4 台"));
    }

    @Test
    public void approvingRejectingAndAddingAnApproverReachTheServer() throws Exception {
        TaskMainActivity list = openTaskList();
        TaskDetailActivity detail = (TaskDetailActivity) AppRun.tapChild(list, list.taskListView, 0, 0);
        assertTrue(AppRun.text(detail).contains("同意\n更多"));
        detail.findViewById(R.id.taskDetail_bottom_firstBtn).performClick();
        AppRun.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtAuditInfo)).setText(" 同意报价 ");
        AppRun.tap(dialog, "确定");
        assertEquals("{taskid=t1, note=同意报价}", run.sent("doAgree"));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRun.text(dialog).contains("审批成功"));
        AppRun.tap(dialog, "确定");
        // Confirming the success dialog returns to the task list screen.
        assertEquals(TaskMainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // A rejection needs a person: without one the screen refuses and sends nothing.
        detail = (TaskDetailActivity) AppRun.start(TaskDetailActivity.class, detail.getIntent());
        AppRun.settle();
        AppRun.tap(more(detail, "驳回"), "确定");
        assertEquals("尚未添加人员名单", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // run.sent yields null because no doReject request arrived.
        assertNull(run.sent("doReject"));
        dialog = more(detail, "驳回");
        // Picker row 1 is user p3 in the server data, as the userids value below shows.
        pick(detail, dialog, 1);
        assertTrue(AppRun.text(dialog), AppRun.text(dialog).contains("王五"));
        ((EditText) dialog.findViewById(R.id.txtAuditInfo)).setText("请补充报价明细");
        AppRun.tap(dialog, "确定");
        assertEquals("{groupid=001, usrid=demo, taskid=t1, userids=p3, note=请补充报价明细}", run.sent("doReject"));
        assertEquals("已驳回", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        detail = (TaskDetailActivity) AppRun.start(TaskDetailActivity.class, detail.getIntent());
        AppRun.settle();
        dialog = more(detail, "加签");
        // Row 0 is user p1, so the note and userids reach doReassign in a different parameter
        // order than doReject. The whole-string comparison depends on that order.
        pick(detail, dialog, 0);
        ((EditText) dialog.findViewById(R.id.txtAuditInfo)).setText("请张三会签");
        AppRun.tap(dialog, "确定");
        assertEquals("{groupid=001, usrid=demo, taskid=t1, note=请张三会签, userids=p1}", run.sent("doReassign"));
        assertEquals("加签成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
