/*
 * Stand-in for the classroom PC server (port 8000) that the app talks to; the real one can't be had
 * here. It answers what network/ApiClient.kt and updater/AppUpdateManager.kt ask, from its own state:
 * the student accounts registered with it, the class sessions given at its start, and the files of a
 * folder given at its start (version.json and the APK it names). Each check-in is recorded and printed.
 *
 * Start: java stubs/classroom/ClassroomServer.java [port] [static-folder] [code=attendance|quiz ...]
 */
package classroom;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClassroomServer {

    /** email -> the account's fields as registered: password, full_name_ar, stage, group */
    public final Map<String, Map<String, String>> accounts = new ConcurrentHashMap<>();
    /** Each check-in's form fields, with the session's code under "code". */
    public final List<Map<String, String>> checkins = Collections.synchronizedList(new ArrayList<>());

    private final Map<String, String> sessionTypes;
    private final Map<String, String> sessionTokens = new HashMap<>();
    private final Path staticDir;
    private final HttpServer server;

    /** sessions: 6-digit code -> "attendance" or "quiz" */
    public ClassroomServer(int port, Path staticDir, Map<String, String> sessions) throws IOException {
        this.staticDir = staticDir.toAbsolutePath().normalize();
        this.sessionTypes = sessions;
        sessions.keySet().forEach(code -> sessionTokens.put(UUID.randomUUID().toString(), code));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/resolve-code", ex -> resolveCode(ex, json(body(ex))));
        server.createContext("/checkin/", this::checkin);
        server.createContext("/api/student/", ex -> student(ex, json(body(ex))));
        server.createContext("/static/", this::staticFile);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void resolveCode(HttpExchange ex, Map<String, String> request) throws IOException {
        String code = request.getOrDefault("code", "");
        String type = sessionTypes.get(code);
        if (type == null) {
            send(ex, 200, "{\"valid\":false,\"error\":\"Invalid or expired code\"}");
            return;
        }
        String token = sessionTokens.entrySet().stream().filter(e -> e.getValue().equals(code))
                .findFirst().get().getKey();
        String path = (type.equals("quiz") ? "/quiz/" : "/checkin/") + token;
        send(ex, 200, "{\"valid\":true,\"type\":\"" + type + "\",\"redirect_url\":\"" + path + "\"}");
    }

    private void checkin(HttpExchange ex) throws IOException {
        String code = sessionTokens.get(ex.getRequestURI().getPath().substring("/checkin/".length()));
        if (code == null || !"attendance".equals(sessionTypes.get(code))) {
            send(ex, 404, "{\"error\":\"Unknown session\"}");
            return;
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : body(ex).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        form.put("code", code);
        checkins.add(form);
        System.out.println("check-in: " + form);
        send(ex, 200, "{\"status\":\"ok\"}");
    }

    private void student(HttpExchange ex, Map<String, String> request) throws IOException {
        String action = ex.getRequestURI().getPath().substring("/api/student/".length());
        String email = request.getOrDefault("email", "");
        Map<String, String> account = accounts.get(email);
        if (action.equals("register")) {
            if (account != null) {
                send(ex, 409, "{\"error\":\"Account exists\"}");
                return;
            }
            accounts.put(email, new ConcurrentHashMap<>(request));
            send(ex, 200, "{\"status\":\"ok\"}");
            return;
        }
        if (account == null) {
            send(ex, 404, "{\"error\":\"Unknown student\"}");
            return;
        }
        switch (action) {
            case "login":
                boolean ok = account.get("password").equals(request.get("password"));
                send(ex, ok ? 200 : 401, ok ? "{\"status\":\"ok\"}" : "{\"error\":\"Wrong password\"}");
                return;
            case "forgot-password":
                account.put("password", "0000");
                break;
            case "reset-password":
                account.put("password", request.getOrDefault("new_password", ""));
                break;
            case "update-profile":
                for (String key : new String[] {"full_name_ar", "stage", "group"}) {
                    if (request.containsKey(key)) account.put(key, request.get(key));
                }
                break;
            default:
                send(ex, 404, "{\"error\":\"Unknown request\"}");
                return;
        }
        send(ex, 200, "{\"status\":\"ok\"}");
    }

    private void staticFile(HttpExchange ex) throws IOException {
        Path file = staticDir.resolve(ex.getRequestURI().getPath().substring("/static/".length())).normalize();
        if (!file.startsWith(staticDir) || !Files.isRegularFile(file)) {
            send(ex, 404, "{\"error\":\"Not found\"}");
            return;
        }
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The fields of a flat JSON object, as the app sends them, as strings. */
    static Map<String, String> json(String text) {
        Map<String, String> fields = new HashMap<>();
        Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))").matcher(text);
        while (m.find()) {
            fields.put(m.group(1), m.group(2) != null ? unescape(m.group(2)) : m.group(3));
        }
        return fields;
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\') {
                out.append(c);
            } else if (s.charAt(++i) == 'u') {
                out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                c = s.charAt(i);
                out.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c);
            }
        }
        return out.toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8000;
        Path dir = Path.of(args.length > 1 ? args[1] : ".");
        Map<String, String> sessions = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] kv = args[i].split("=", 2);
            sessions.put(kv[0], kv[1]);
        }
        new ClassroomServer(port, dir, sessions).start();
        System.out.println("Classroom server stand-in on http://127.0.0.1:" + port + ", sessions " + sessions
                + ", files from " + dir.toAbsolutePath());
    }
}
