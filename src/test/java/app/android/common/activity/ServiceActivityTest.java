/*
 * Tests ServiceActivity's request path and its preference helpers against a StubServer started
 * with the shipped data directory. Each test builds the activity through Robolectric and sends
 * requests whose callbacks append a tagged outcome to the shared events list. It then polls the
 * main looper until the expected number of outcomes has arrived. The server is started before each
 * test and stopped after it.
 */
package app.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import wa.android.common.server.ServerConfig;
import wa.component.ComponentResult;

/** Requests as the screens send them: ServiceActivity.requestVO through ComponentRequestTask. */
@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {

    private StubServer server;
    private String address;
    private ServiceActivity activity;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void start() throws Exception {
        // The address is built from server.port() rather than the 0 passed in, so requests go to
        // the port the server reports it is actually on.
        server = StubServer.start(0, Paths.get("stubs/server/data"));
        address = "http://127.0.0.1:" + server.port();
        activity = Robolectric.buildActivity(ServiceActivity.class).create().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * onSuccess records the name plus the action type of the first action of the first component
     * in the reply, e.g. "first:login"; onFailure records the name plus ":failure".
     */
    private ServiceActivity.ResponseCallback record(final String name) {
        return new ServiceActivity.ResponseCallback() {
            @Override
            public void onSuccess(ComponentResult result) {
                events.add(name + ":" + result.getInstances().getWaci().get(0).getActions().getActions().get(0)
                        .getActiontype());
            }

            @Override
            public void onFailure(ComponentResult result) {
                events.add(name + ":failure");
            }
        };
    }

    private static WAComponentInstancesVO request(String component, String action) {
        WAComponentInstancesVO vo = new WAComponentInstancesVO();
        vo.appendComponent(component).appendAction(action)
                .appendParameter("usrid", "demo").appendParameter("password", "demo");
        return vo;
    }

    /**
     * Polls at most 200 times with 25 ms sleeps, about five seconds in all, idling the main looper
     * each round so callbacks posted to it run. It returns quietly when time runs out, leaving the
     * following assertion to report the shortfall.
     */
    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 200 && events.size() < count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eachReplyReachesTheCallbackOfItsOwnRequest() throws Exception {
        activity.requestVO(address + ServerConfig.loginServletPath, request("WA00001", "login"), record("first"));
        activity.requestVO(address + ServerConfig.preLoginServletPath, request("WA00001", "getAccount"),
                record("second"));
        waitFor(2);
        // Each entry pairs the callback's own name with the action of the reply it received, so a
        // crossed reply would show as e.g. "first:getAccount"; the comparison also expects the
        // replies in the order they were sent.
        assertEquals("[first:login, second:getAccount]", events.toString());
    }

    @Test
    public void sessionTimeOutReachesOnFailureAndIsShown() throws Exception {
        activity.requestVO(address + ServerConfig.servletPath, request("WA00003", "getMessageCount"),
                record("count"));
        waitFor(1);
        assertEquals("[count:failure]", events.toString());
        assertEquals("会话已超时，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preferencesAreReadBackAndAMissingOneIsEmpty() {
        activity.writePreference("SERVER_ADDRESS", address);
        assertEquals(address, ServiceActivity.readPreference("SERVER_ADDRESS"));
        activity.writePreference("SEARCH_HISTORY", "k", "v");
        assertEquals("v", ServiceActivity.readPreference("SEARCH_HISTORY", "k"));
        activity.deletePreference("SERVER_ADDRESS");
        // A deleted key reads back as the empty string, and none of these calls shows a toast.
        assertEquals("", ServiceActivity.readPreference("SERVER_ADDRESS"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
