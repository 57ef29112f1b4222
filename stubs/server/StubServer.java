/*
 * Stands in for the app's business server (the servlets of ServerConfig / ServerConfig2): answers
 * the HTTP POSTs that ServiceClient.postComponentInstances sends, in the same protocol, from a data
 * folder. Listens on 127.0.0.1 only. Not part of the app.
 *
 * Protocol, as RequestSender, RequestTask and ServiceClient send and read it:
 * - the body is the JSON of WAComponentInstancesVO ({"wacomponents": {"sp": {...}, "wacomponent":
 *   [...]}}), gzip'ed when the request header compress is Y; the reply is gzip'ed the same way;
 * - every reply carries "Appserver: wa" (a 200 without it is an app mismatch to the app);
 * - a successful login opens a session: its id goes in the reply's sp and in Set-Cookie (with the
 *   server's protocol version in the header apphv); a
 *   request to any other servlet than login, pre-login, unneeded-login and logout that carries no known
 *   session gets the header "Sessiontimout" (spelled so);
 * - each action is answered from <data>/<actiontype>.json, which holds that action's resresult
 *   ({"flag": 0, "desc": "", "servicecodesres": {...}}); an action with no file gets flag 1 and a
 *   desc saying so. The action "login" is accepted only when some entry of <data>/users.json has
 *   all its fields equal to the request parameters of the same ids.
 *
 * Start: StubServer <port> <data folder>, or start(port, dataDir) and stop() from a test.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class StubServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    /** Servlets that a request may reach without a session. */
    private static final String[] OPEN_SERVLETS =
            { "/waloginservlet", "/wapreloginservlet", "/waunneededloginservlet", "/walogoutservlet" };

    private final HttpServer http;
    private final Path dataDir;
    public final Set<String> sessions = ConcurrentHashMap.newKeySet();
    /** Each action received, as printed: servlet path, component, action type, parameters. */
    public final List<String> received = new CopyOnWriteArrayList<>();

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: StubServer <port> <data folder>");
            System.exit(2);
        }
        StubServer s = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("stub server on http://127.0.0.1:" + s.port() + " data " + s.dataDir.toAbsolutePath());
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port). */
    public static StubServer start(int port, Path dataDir) throws IOException {
        StubServer s = new StubServer(port, dataDir);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"POST".equals(ex.getRequestMethod())) {
            System.out.println(ex.getRequestMethod() + " " + path + " -> 404");
            send(ex, 404, new byte[0], false);
            return;
        }
        boolean compress = "Y".equals(ex.getRequestHeaders().getFirst("compress"));
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (compress) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
            JsonNode req = JSON.readTree(body).path("wacomponents");
            String session = req.path("sp").path("sessionid").asText("");
            boolean open = false;
            for (String s : OPEN_SERVLETS) {
                open |= path.endsWith(s);
            }
            boolean timedOut = !open && !sessions.contains(session);
            if (!sessions.contains(session)) {
                session = "";
            }
            String newSession = null;
            ObjectNode reply = JSON.createObjectNode();
            ObjectNode root = reply.putObject("wacomponents");
            ArrayNode comps = JSON.createArrayNode();
            for (JsonNode comp : list(req.path("wacomponent"))) {
                String componentId = comp.path("componentid").asText();
                ObjectNode outComp = comps.addObject().put("componentid", componentId);
                ArrayNode outActions = outComp.putObject("actions").putArray("action");
                for (JsonNode action : list(comp.path("actions").path("action"))) {
                    String type = action.path("actiontype").asText();
                    Map<String, String> params = new LinkedHashMap<>();
                    for (JsonNode p : list(action.path("reqparams").path("params"))) {
                        params.put(p.path("paramid").asText(), p.path("paramvalue").asText(null));
                    }
                    String line = path + " " + componentId + " " + type + " " + params;
                    received.add(line);
                    System.out.println(line);
                    JsonNode result;
                    if (timedOut) {
                        result = error("会话已超时");
                    } else if ("login".equals(type)) {
                        if (knownUser(params)) {
                            newSession = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                            sessions.add(newSession);
                            result = answer(type);
                        } else {
                            result = error("用户名或密码错误");
                        }
                    } else {
                        if ("logout".equals(type)) {
                            sessions.remove(session);
                        }
                        result = answer(type);
                    }
                    outActions.addObject().put("actiontype", type).set("resresult", result);
                }
            }
            String replySession = newSession != null ? newSession : session;
            if (!replySession.isEmpty() && sessions.contains(replySession)) {
                root.putObject("sp").put("sessionid", replySession);
            }
            root.set("wacomponent", comps);
            ex.getResponseHeaders().add("Appserver", "wa");
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            if (newSession != null) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + newSession + ".stub; Path=/");
                ex.getResponseHeaders().add("apphv", "3.0");
            }
            if (timedOut) {
                ex.getResponseHeaders().add("Sessiontimout", "Y");
            }
            send(ex, 200, JSON.writeValueAsBytes(reply), compress);
        } catch (IOException | RuntimeException e) {
            System.out.println(path + " -> 500 " + e);
            send(ex, 500, new byte[0], false);
        }
    }

    /** The array's elements, a single object as a one-element list (as the app's reader accepts), or none. */
    private static List<JsonNode> list(JsonNode node) {
        List<JsonNode> out = new ArrayList<>();
        if (node.isArray()) {
            node.forEach(out::add);
        } else if (node.isObject()) {
            out.add(node);
        }
        return out;
    }

    private boolean knownUser(Map<String, String> params) throws IOException {
        Path file = dataDir.resolve("users.json");
        if (!Files.isRegularFile(file)) {
            return false;
        }
        for (JsonNode user : list(JSON.readTree(file.toFile()))) {
            boolean match = true;
            for (Map.Entry<String, JsonNode> field : user.properties()) {
                match &= field.getValue().asText().equals(params.get(field.getKey()));
            }
            if (match) {
                return true;
            }
        }
        return false;
    }

    private JsonNode answer(String actionType) throws IOException {
        Path file = dataDir.resolve(actionType + ".json");
        if (actionType.isEmpty() || !Files.isRegularFile(file)) {
            return error("stub server has no data for action " + actionType);
        }
        return JSON.readTree(file.toFile());
    }

    /** The reply the app's error path reads: a non-zero flag with the desc it shows. */
    private static JsonNode error(String desc) {
        ObjectNode r = JSON.createObjectNode().put("flag", 1).put("desc", desc);
        r.putObject("servicecodesres").putArray("servicecoderes");
        return r;
    }

    private static void send(HttpExchange ex, int status, byte[] body, boolean gzip) throws IOException {
        if (gzip) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
                out.write(body);
            }
            body = bytes.toByteArray();
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
