/*
 * Starts StubServer on a free port with the data folder stubs/server/data and talks to it over
 * HTTP the way the app does. post wraps params in the wacomponents request envelope, gzips the
 * body, sends it with the compress header and unzips the reply. It also keeps the connection in
 * the static last, so a test can read reply headers after the call. The tests cover a login
 * session used until logout, a refused password, a request with no session, and an action that has
 * no data file.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server over plain HTTP, with the shipped data folder. */
public class StubServerTest {
    /**
     * Shared by all tests: started once in start and stopped once in stop.
     */
    private static StubServer server;
    /**
     * Holds only the most recent call's connection, so headers must be read before the next post.
     */
    private static HttpURLConnection last;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 asks for any free port, which is why the URL is built from server.port() rather
        // than a fixed number.
        server = StubServer.start(0, Paths.get("stubs/server/data"));
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Posts one action, gzip'ed both ways as the app does, and returns the reply's wacomponents. */
    private static JsonNode post(String servlet, String session, String comp, String type, String params)
            throws Exception {
        // A null session writes no sp object at all, which is how the tests send a request that
        // has no session.
        String sp = session == null ? "" : "\"sp\":{\"sessionid\":\"" + session + "\"},";
        String body = "{\"wacomponents\":{" + sp + "\"wacomponent\":[{\"componentid\":\"" + comp
                + "\",\"actions\":{\"action\":[{\"actiontype\":\"" + type + "\",\"reqparams\":{\"params\":["
                + params + "]}}]}}]}}";
        last = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/servlet/" + servlet)
                .openConnection();
        last.setDoOutput(true);
        last.setRequestProperty("compress", "Y");
        // Closing the gzip stream writes its trailer. Without the try-with-resources the server
        // would get a truncated body.
        try (OutputStream out = new GZIPOutputStream(last.getOutputStream())) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and makes the reply headers readable through last.
        assertEquals(200, last.getResponseCode());
        assertEquals("wa", last.getHeaderField("Appserver"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The reply is expected to be gzip'ed too, and a plain body would make GZIPInputStream
        // fail.
        try (InputStream in = new GZIPInputStream(last.getInputStream())) {
            in.transferTo(bytes);
        }
        // path yields a missing node instead of null, so a reply lacking some part fails on the
        // asserted value rather than with a NullPointerException.
        return new ObjectMapper().readTree(bytes.toByteArray()).path("wacomponents");
    }

    private static JsonNode result(JsonNode reply) {
        // Picks the first component's first action and returns its resresult.
        return reply.path("wacomponent").path(0).path("actions").path("action").path(0).path("resresult");
    }

    private static String user(String name, String password) {
        // Builds two params, usrid and password, separated by a comma so that post can drop them
        // straight into the params array.
        return "{\"paramid\":\"usrid\",\"paramvalue\":\"" + name + "\"},"
                + "{\"paramid\":\"password\",\"paramvalue\":\"" + password + "\"}";
    }

    @Test
    public void loginOpensASessionThatLaterRequestsUseUntilLogout() throws Exception {
        JsonNode reply = post("waloginservlet", null, "WA00001", "login", user("demo", "demo"));
        assertEquals(0, result(reply).path("flag").asInt());
        assertEquals("demo", result(reply).path("servicecodesres").path("servicecoderes").path(0)
                .path("resdata").path("struct").path(0).path("loginvo").path("usrid").asText());
        String session = reply.path("sp").path("sessionid").asText();
        // The cookie is the session id with ".stub" appended and a path of /.
        assertEquals("JSESSIONID=" + session + ".stub; Path=/", last.getHeaderField("Set-Cookie"));

        reply = post("waservlet", session, "WA00002", "getTaskCount", "");
        assertEquals(0, result(reply).path("flag").asInt());
        // The header is named Sessiontimout as the server sends it, and it is absent while the
        // session is valid.
        assertNull(last.getHeaderField("Sessiontimout"));

        post("walogoutservlet", session, "WA00001", "logout", "");
        // After logout the same session id is refused: the timeout header appears and the flag is
        // non-zero.
        reply = post("waservlet", session, "WA00002", "getTaskCount", "");
        assertNotNull(last.getHeaderField("Sessiontimout"));
        assertNotEquals(0, result(reply).path("flag").asInt());
    }

    @Test
    public void wrongPasswordIsRefusedWithoutSession() throws Exception {
        JsonNode reply = post("waloginservlet", null, "WA00001", "login", user("demo", "wrong"));
        assertEquals(1, result(reply).path("flag").asInt());
        assertEquals("用户名或密码错误", result(reply).path("desc").asText());
        assertNull(last.getHeaderField("Set-Cookie"));
        // asText on a missing node is also "", so this accepts either an empty sessionid or no sp
        // object at all.
        assertEquals("", reply.path("sp").path("sessionid").asText());
    }

    @Test
    public void requestWithoutSessionTimesOut() throws Exception {
        post("waservlet", null, "WA00002", "getTaskCount", "");
        assertNotNull(last.getHeaderField("Sessiontimout"));
    }

    @Test
    public void actionWithNoDataFileGetsTheErrorReply() throws Exception {
        JsonNode reply = post("wapreloginservlet", null, "WA00001", "noSuchAction", "");
        assertEquals(1, result(reply).path("flag").asInt());
        assertEquals("stub server has no data for action noSuchAction", result(reply).path("desc").asText());
        // size() of a missing node is 0 too, so this holds whether servicecoderes is empty or
        // absent.
        assertEquals(0, result(reply).path("servicecodesres").path("servicecoderes").size());
    }
}
