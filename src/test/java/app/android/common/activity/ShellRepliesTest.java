/*
 * Sends the shell's requests through ServiceClient to one StubServer shared by every test in the
 * class, and reads each reply into the value objects the screens use. post copies the session id
 * from the latest reply into the next request, so the single test's calls run as one session
 * would: account list, a refused and an accepted login, class authorisation, module calls, the
 * main board's counts, then logout. flag reads an action's result flag; first also requires flag 0
 * and returns the first data item of the first service-code result.
 */
package app.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Paths;

import nc.vo.wa.component.common.DataValue;
import nc.vo.wa.component.crm.Authorization;
import nc.vo.wa.component.crm.ClassList;
import nc.vo.wa.component.login.AuthorFlagData;
import nc.vo.wa.component.login.GroupData;
import nc.vo.wa.component.login.LoginVO;
import nc.vo.wa.component.routine.ScheduleInfoVO;
import nc.vo.wa.component.struct.AppAbilityFlagVO;
import nc.vo.wa.component.struct.AppAbilityResultVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;
import wa.android.common.http.RequestSender;
import wa.android.common.http.ServiceClient;

/**
 * The calls of the shell's screens (login, main board, module set-up, logout) as the app sends and
 * reads them, answered by the stand-in server's shipped data: each reply is read into the value
 * objects that the screens' callbacks take from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShellRepliesTest {
    private static StubServer server;
    /**
     * Session id from the last reply that carried session info; null until one does, so the
     * earliest requests go out without it.
     */
    private String session;

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.start(0, Paths.get("stubs/server/data"));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * The servlet name is placed under /servlet/ on the port the shared server reports.
     */
    private WAComponentInstancesVO post(String servlet, WAComponentInstancesVO request) throws Exception {
        if (session != null) {
            nc.vo.wa.component.struct.SessionInfo sp = new nc.vo.wa.component.struct.SessionInfo();
            sp.setSessionid(session);
            request.setSp(sp);
        }
        WAComponentInstancesVO reply = ServiceClient.getInstance(RuntimeEnvironment.getApplication())
                .postComponentInstances("http://127.0.0.1:" + server.port() + "/servlet/" + servlet, request,
                        RequestSender.buildHeaders(false, true, true, true, false), false)
                .getInstances();
        // A reply without session info keeps the previous id, so later calls stay in the session
        // the login opened.
        if (reply.getSp() != null) {
            session = reply.getSp().getSessionid();
        }
        return reply;
    }

    private static int flag(WAComponentInstancesVO reply, String component, String action) {
        return reply.getComponent(component).getAction(action).getResresulttags().getFlag();
    }

    private static Object first(WAComponentInstancesVO reply, String component, String action) {
        ResResultVO result = reply.getComponent(component).getAction(action).getResresulttags();
        // The action name is the assertion message, so a non-zero flag names the failing call.
        assertEquals(action, 0, result.getFlag());
        return result.getServcieCodesRes().getScres().get(0).getResdata().getList().get(0);
    }

    private static WAComponentInstancesVO request(String component, String action) {
        WAComponentInstancesVO request = new WAComponentInstancesVO();
        // Every single-action request carries the same appid parameter.
        request.appendComponent(component).appendAction(action).appendParameter("appid", "UCCRM120926C");
        return request;
    }

    /**
     * Builds the whole login as one request: the login action on WA00001 plus three authority and
     * ability actions on WA00012, all answered in one reply.
     */
    private static WAComponentInstancesVO login(String password) {
        WAComponentInstancesVO request = new WAComponentInstancesVO();
        request.appendComponent("WA00001").appendAction("login").appendParameter("usrid", "demo")
                .appendParameter("password", password).appendParameter("groupid", "001");
        request.appendComponent("WA00012").appendAction("getfuncauthor");
        // WA00012 is appended only once; its further actions are added to the component fetched
        // back by name.
        request.getComponent("WA00012").appendAction("getAppAbility");
        request.getComponent("WA00012").appendAction("getAppAbilityFlag");
        return request;
    }

    @Test
    public void shellCallsAreAnsweredWithWhatTheScreensRead() throws Exception {
        GroupData group = (GroupData) first(post("wapreloginservlet", request("WA00001", "getAccount")), "WA00001", "getAccount");
        assertEquals("001", group.getGroupid());

        // Flag 1 marks the refused login; the accepted login that follows supplies the session for
        // the later calls.
        WAComponentInstancesVO refused = post("waloginservlet", login("wrong"));
        assertEquals(1, flag(refused, "WA00001", "login"));

        WAComponentInstancesVO reply = post("waloginservlet", login("demo"));
        assertEquals("demo", ((LoginVO) first(reply, "WA00001", "login")).getUsrid());
        assertTrue(first(reply, "WA00012", "getfuncauthor") instanceof AuthorFlagData);
        assertEquals("Y", ((AppAbilityResultVO) first(reply, "WA00012", "getAppAbility")).getGps());
        // The ability flags arrive as one comma-separated string of 17 entries.
        String[] flags = ((AppAbilityFlagVO) first(reply, "WA00012", "getAppAbilityFlag")).getAppabilityflag().split(",");
        assertEquals(17, flags.length);

        assertTrue(first(post("waservlet", request("WACRMOBJECT", "getCRMClassAuthorization")), "WACRMOBJECT",
                "getCRMClassAuthorization") instanceof Authorization);
        assertEquals(13, ((ClassList) first(post("waservlet", request("WAMODULE", "getModuleList")), "WAMODULE",
                "getModuleList")).getItems().size());
        assertEquals("1", ((ClassList) first(post("waservlet", request("WAMODULE", "getUnselectedModuleList")),
                "WAMODULE", "getUnselectedModuleList")).getItems().get(0).getMode());
        assertEquals(0, flag(post("waservlet", request("WAMODULE", "saveModuleList")), "WAMODULE", "saveModuleList"));

        // One request carries three components; the two counts come back as a DataValue result
        // object rather than through a service-code list.
        WAComponentInstancesVO board = new WAComponentInstancesVO();
        board.appendComponent("WA00003").appendAction("getMessageCount");
        board.appendComponent("WA00002").appendAction("getTaskCount");
        board.appendComponent("WA00027").appendAction("searchSchedule");
        board = post("waservlet", board);
        assertEquals("2", ((DataValue) board.getComponent("WA00003").getAction("getMessageCount").getResresulttags()
                .getResultObject()).getValue());
        assertEquals("1", ((DataValue) board.getComponent("WA00002").getAction("getTaskCount").getResresulttags()
                .getResultObject()).getValue());
        assertEquals(2, ((ScheduleInfoVO) first(board, "WA00027", "searchSchedule")).getScheduleinfo().size());

        // Logout runs last, carrying the session id taken from the replies before it.
        assertEquals(0, flag(post("walogoutservlet", request("WA00001", "logout")), "WA00001", "logout"));
    }
}
