/*
 * Starts DrawerService under Robolectric, registers a main-looper Handler as a client and submits
 * connect tasks to the service's static workThread. Replies reach the client as Messages; the test
 * keeps copies, and nextReply pumps the looper until one arrives. The client is removed and the
 * service destroyed in finally, because addClient and workThread are static and would otherwise
 * outlive the test.
 */
package wa.android.common.printersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** Connecting a printer through the service's work thread, as the printer list does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DrawerServiceTest {
	/**
	 * Filled from handleMessage with copies, because the looper recycles the original Message
	 * after it has been handled.
	 */
	private final List<Message> replies = new ArrayList<Message>();

	private Message nextReply() throws InterruptedException {
		// Waits up to 500 times 10 ms, about 5 seconds; if no reply arrives, remove(0) throws and
		// the test fails.
		for (int i = 0; i < 500 && replies.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return replies.remove(0);
	}

	@Test
	public void connectResultAndRowReachEveryClient() throws Exception {
		ServiceController<DrawerService> service = Robolectric.buildService(DrawerService.class).create();
		Handler client = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				replies.add(Message.obtain(msg));
			}
		};
		DrawerService.addClient(client);
		try {
			// The reply carries 100005 as what, 1 in arg1 together with a connected state, and the
			// submitted number 3 in arg2.
			DrawerService.workThread.submitTask("00:11:22:33:44:55", 3);
			Message reply = nextReply();
			assertEquals(100005, reply.what);
			assertEquals(1, reply.arg1);
			assertEquals(3, reply.arg2);
			assertTrue(DrawerService.workThread.isConnected());

			// Disconnecting first means the second task must report its own outcome, 0 in arg1 and
			// its number 1 in arg2.
			DrawerService.workThread.disconnect();
			DrawerService.workThread.submitTask("no printer", 1);
			reply = nextReply();
			assertEquals(0, reply.arg1);
			assertEquals(1, reply.arg2);
			assertFalse(DrawerService.workThread.isConnected());
		} finally {
			DrawerService.removeClient(client);
			service.destroy();
		}
	}
}
