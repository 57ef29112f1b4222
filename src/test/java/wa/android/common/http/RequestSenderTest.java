/*
 * Sends requests through RequestSender to a StubServer that is started on a free port with data
 * from stubs/server/data. The test checks that the replies come back as the value objects the
 * screens read. send starts one request and pumps the main looper until a callback fires:
 * onResponse fills response and onStatus fills status, and each test reads these two fields after
 * send returns. A missing session or an unreachable server arrives as a status code rather than a
 * response.
 */
package wa.android.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.nio.file.Paths;
import java.util.List;

import nc.vo.wa.component.login.LoginVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import wa.android.common.server.ServerConfig;
import wa.component.ComponentResult;

/** The request round trip of every screen, against the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class RequestSenderTest {

    private StubServer server;
    private String address;
    private final Context context = RuntimeEnvironment.getApplication();

    private ComponentResult response;
    private Integer status;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and the address is built from the port the
        // server actually got.
        server = StubServer.start(0, Paths.get("stubs/server/data"));
        address = "http://127.0.0.1:" + server.port();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static WAComponentInstancesVO login(String user, String password) {
        // Builds the request tree of component WA00001, action login and its two parameters.
        WAComponentInstancesVO vo = new WAComponentInstancesVO();
        vo.appendComponent("WA00001").appendAction("login")
                .appendParameter("usrid", user).appendParameter("password", password);
        return vo;
    }

    private void send(String path, WAComponentInstancesVO vo) throws InterruptedException {
        // Both fields are reset so that a result left from the previous request cannot end the
        // wait loop.
        response = null;
        status = null;
        new RequestSender(context).sendRequest(address + path, vo, new RequestSender.RequestCallback() {
            @Override
            public void onStatus(int s) {
                status = s;
            }

            @Override
            public void onResponse(ComponentResult result) {
                response = result;
            }
        });
        // Waits at most 200 times 25 ms, about 5 seconds, idling the main looper each time so that
        // callbacks posted to it can run. If neither callback comes, both fields stay null.
        for (int i = 0; i < 200 && response == null && status == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ResResultVO result(ComponentResult r, String component, String action) {
        // Walks down to the result tags of one action; these tests treat flag 0 as success and any
        // other flag as failure.
        return r.getInstances().getComponent(component).getAction(action).getResresulttags();
    }

    @Test
    public void loginReplyComesBackAsTheValueObjectsTheScreensRead() throws Exception {
        send(ServerConfig.loginServletPath, login("demo", "demo"));

        // A good login reaches onResponse only, so status stays null.
        assertNull(status);
        ResResultVO res = result(response, "WA00001", "login");
        assertEquals(0, res.getFlag());
        // The login data is the first entry of the first service-code result.
        List<?> data = res.getServcieCodesRes().getScres().get(0).getResdata().getList();
        assertEquals("demo", ((LoginVO) data.get(0)).getUsrid());
        // The reply carries a non-empty session id under getSp.
        assertFalse(response.getInstances().getSp().getSessionid().isEmpty());
    }

    @Test
    public void refusedLoginAndUnknownActionComeBackAsFailedResults() throws Exception {
        send(ServerConfig.loginServletPath, login("demo", "wrong"));
        assertTrue(result(response, "WA00001", "login").getFlag() != 0);

        WAComponentInstancesVO vo = new WAComponentInstancesVO();
        vo.appendComponent("WA00001").appendAction("noSuchAction");
        // An unknown action sent to the pre-login path still comes back as a normal reply, with a
        // non-zero flag and a description.
        send(ServerConfig.preLoginServletPath, vo);
        ResResultVO res = result(response, "WA00001", "noSuchAction");
        assertTrue(res.getFlag() != 0);
        assertNotNull(res.getDesc());
    }

    @Test
    public void sessionIsKeptAndItsLossReachesTheStatusPath() throws Exception {
        WAComponentInstancesVO count = new WAComponentInstancesVO();
        count.appendComponent("WA00003").appendAction("getMessageCount");

        // Without a stored session, the request ends in onStatus with 0x12 instead of a response.
        send(ServerConfig.servletPath, count);
        assertEquals(Integer.valueOf(0x12), status);

        send(ServerConfig.loginServletPath, login("demo", "demo"));
        // The sender reads the session id from the COMMON preferences under SESSION_ID_SP, so
        // storing it here lets the next request through.
        context.getSharedPreferences("COMMON", Context.MODE_PRIVATE).edit()
                .putString("SESSION_ID_SP", response.getInstances().getSp().getSessionid()).commit();
        send(ServerConfig.servletPath, count);
        assertNull(status);
        assertEquals(0, result(response, "WA00003", "getMessageCount").getFlag());
    }

    @Test
    public void unreachableServerReachesTheStatusPath() throws Exception {
        // Stopping the server first makes the connection fail, and the failure is reported as
        // status 0x16.
        server.stop();
        send(ServerConfig.loginServletPath, login("demo", "demo"));
        assertEquals(Integer.valueOf(0x16), status);
    }

    @Test
    public void uncompressedRequestIsReadToo() throws Exception {
        // Bypasses RequestSender and posts through ServiceClient with the header flags shown; the
        // server must still read the request and answer with a successful login.
        ComponentResult r = ServiceClient.getInstance(context).postComponentInstances(
                address + ServerConfig.loginServletPath, login("demo", "demo"),
                RequestSender.buildHeaders(false, true, false, false, false), false);
        assertEquals(0, result(r, "WA00001", "login").getFlag());
    }
}
