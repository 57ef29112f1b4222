/*
 * Covers messages in two ways under Robolectric. One test goes from the board's message button
 * through the list to a message's detail. The other sends a broadcast of the kind the push client
 * sends and reads the result back from the notification manager. That test depends on a static
 * count held by the receiver, which it resets first and which opening the notification resets
 * again.
 */
package wa.android.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.android.common.activity.MainBoardActivity;
import wa.android.testing.AppRun;
import wa.u8.crm.mk.R;

/** The board's 消息 entry and the push client's notification broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    private AppRun run;

    @Before
    public void start() throws Exception {
        run = new AppRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void messageListOpensAMessage() {
        Activity board = run.signIn();
        // The message entry is a button on the board rather than a module row, so it is clicked
        // and the started screen followed.
        board.findViewById(R.id.index_icon_message_btn).performClick();
        Activity list = AppRun.follow(board);
        String shown = AppRun.text(list);
        // The groups read unread, then read; the first child shows its time, title and sender on
        // separate lines.
        assertTrue(shown, shown.contains("未读\n已读") && shown.contains("今天\n报价单已审批\n张三"));

        Activity message = AppRun.tapChild(list, (ExpandableListView) list.findViewById(R.id.messagemain_messageListView), 0, 0);
        // The whole parameter map is compared, so any extra or missing parameter fails the check.
        assertEquals("{groupid=001, usrid=demo, msgid=m1}", run.sent("getMessageDetail"));
        shown = AppRun.text(message);
        assertTrue(shown, shown.contains("报价单已审批") && shown.contains("张三") && shown.contains("报价单 Q-001 已审批通过。"));
    }

    private static Notification push(Context app, String message) {
        // The action and the app's own package target the receiver, and the text travels in the
        // notificationMessage extra.
        app.sendBroadcast(new Intent("wa.android.crmpush.service.SpiritNotificationService")
                .setPackage(app.getPackageName()).putExtra("notificationMessage", message));
        AppRun.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the icon drawable's id, under which each push is
        // posted, so this reads the latest one.
        return shadowOf(manager).getNotification(R.drawable.crm_icon);
    }

    @Test
    public void pushBroadcastIsShownAsANotificationThatOpensTheBoard() {
        Activity board = run.signIn();
        Context app = board.getApplicationContext();
        // The count is static: start it afresh whatever ran before in this JVM.
        wa.android.crmpush.service.NotificationBroadcastReceiver.notificationCount = 0;
        Notification first = push(app, "新的审批：报价单 Q-001");
        assertEquals("U8CRM", shadowOf(first).getContentTitle().toString());
        assertEquals("新的审批：报价单 Q-001", shadowOf(first).getContentText().toString());
        // Once the count reaches 2, the title becomes a summary of how many messages came.
        assertEquals("U8CRM发送2条消息", shadowOf(push(app, "新的消息")).getContentTitle().toString());

        // Opening the notification shows the board and starts the count again.
        Intent open = shadowOf(push(app, "第三条").contentIntent).getSavedIntent();
        assertEquals(MainBoardActivity.class.getName(), open.getComponent().getClassName());
        // Starting the board with the saved intent resets the count, so the fourth push again
        // shows the single-message title.
        AppRun.start(MainBoardActivity.class, open);
        AppRun.settle();
        assertEquals("U8CRM", shadowOf(push(app, "第四条")).getContentTitle().toString());
    }
}
