package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend replacement: a small HTTP server on this machine that does the app backend's work
 * with accounts, access tokens and the users' data kept in memory.
 */
public class BackendServer {

    public static final int PORT = 8790;

    /** One request: its path, query and form parameters, and the caller's account if any. */
    public static class Req {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public Account user;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    /** What a handler answers: a status and a body that goes out as JSON (or as it is, a String). */
    public static class Res {
        final int status;
        final Object body;
        final String type;

        public Res(int status, Object body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public static class Account {
        public String phone;
        public String password;
        public String slug;
        public String token;
    }

    final Gson gson = new Gson();
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Boolean> authed = new ConcurrentHashMap<>();
    /** Every request seen, as "METHOD path", newest last. */
    public final List<String> seen = new ArrayList<>();
    private HttpServer server;

    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer();
        backend.listen(PORT);
        return backend;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend replacement on http://127.0.0.1:" + PORT);
    }

    BackendServer() {
        route("GET", "/pages/medals", true, req -> page("我的勋章", req.user));
        route("GET", "/pages/races", true, req -> page("我的比赛记录", req.user));
        AccountRoutes.install(this);
        MainRoutes.install(this);
        TrainRoutes.install(this);
        PlanRoutes.install(this);
    }

    /** Adds a route; an authed one refuses a caller without a known access token. */
    public void route(String method, String path, boolean needsUser, Handler handler) {
        routes.put(method + " " + path, handler);
        if (needsUser) {
            authed.put(method + " " + path, true);
        }
    }

    public void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public void stop() {
        server.stop(0);
        server = null;
    }

    public boolean isListening() {
        return server != null;
    }

    public Account register(String phone, String password) {
        Account account = new Account();
        account.phone = phone;
        account.password = password;
        account.slug = "u" + (accounts.size() + 1);
        accounts.put(phone, account);
        return account;
    }

    public String issueToken(Account account) {
        tokens.remove(account.token == null ? "" : account.token);
        account.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(account.token, account);
        return account.token;
    }

    static Res error(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", false);
        body.put("error", message);
        return new Res(status, body, null);
    }

    private static Res page(String title, Account user) {
        return new Res(200, "<html><body><h1>" + title + "</h1><p>" + user.slug + "</p></body></html>", "text/html");
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Req req = new Req(method, path);
        synchronized (seen) {
            seen.add(method + " " + path);
        }
        parse(exchange.getRequestURI().getRawQuery(), req.params);
        if (!"GET".equals(method)) {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), req.params);
        }
        String token = exchange.getRequestHeaders().getFirst("X-Token");
        if (token == null) {
            token = req.param("access_token");
        }
        req.user = token == null ? null : tokens.get(token);
        Res res;
        Handler handler = routes.get(method + " " + path);
        if (handler == null) {
            res = error(404, "not found");
        } else if (authed.containsKey(method + " " + path) && req.user == null) {
            res = error(401, "请先登录");
        } else {
            try {
                Object out = handler.handle(req);
                res = out instanceof Res ? (Res) out : new Res(200, out, null);
            } catch (Exception e) {
                res = error(500, String.valueOf(e));
            }
        }
        byte[] body = (res.body instanceof String && res.type != null ? (String) res.body : gson.toJson(res.body))
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (res.type == null ? "application/json" : res.type) + "; charset=utf-8");
        exchange.sendResponseHeaders(res.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
