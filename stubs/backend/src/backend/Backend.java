/*
 * Stand-in for the app's server, which is not to be had here: a small HTTP server (JDK
 * com.sun.net.httpserver) on a free loopback port. It answers each endpoint the app calls from
 * the data files in stubs/backend/data (on the test class path under backend/), filtered by the
 * request's own parameters, and keeps in memory what POST and DELETE requests change. Orders and
 * purchases are billing: they are created unpaid, and only a test's own call marks one paid.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Backend {
    /** One endpoint: what it answers to a request. */
    public interface Route {
        Object answer(Request request);
    }

    /** A request's parameters (query string and form body together). */
    public static final class Request {
        public final Map<String, String> params;

        Request(Map<String, String> params) {
            this.params = params;
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }
    }

    /** An answer with a status code other than 200. */
    public static final class Reply {
        final int code;
        final Object body;

        public Reply(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, JsonArray> TABLES = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    private static String url;

    static {
        HomeRoutes.register();
        DetailRoutes.register();
        PaymentRoutes.register();
        CourseRoutes.register();
        StoreRoutes.register();
        StudyRoutes.register();
        DoubtRoutes.register();
        QuizRoutes.register();
        CourseDetailRoutes.register();
        HelpRoutes.register();
        SearchRoutes.register();
        SettingsRoutes.register();
        VerifyRoutes.register();
    }

    private Backend() {
    }

    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** Starts the server once and gives its base URL, e.g. http://127.0.0.1:41234/. */
    public static synchronized String start() {
        if (url != null) return url;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", Backend::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            return url;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of data file backend/NAME.json; rows added at run time stay in it. */
    public static JsonArray table(String name) {
        return TABLES.computeIfAbsent(name, n -> {
            InputStream in = Backend.class.getResourceAsStream("/backend/" + n + ".json");
            if (in == null) return new JsonArray();
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        });
    }

    /** The rows of a table whose field equals value. */
    public static JsonArray where(String name, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : table(name)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) rows.add(row);
        }
        return rows;
    }

    /** The app's usual envelope: {"status":200,"message":...,"data":...}. */
    public static JsonObject envelope(String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.addProperty("message", message);
        if (data != null) reply.add("data", data);
        return reply;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream body = exchange.getRequestBody()) {
            parse(new String(body.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        Route route = ROUTES.get(path);
        int code = 200;
        Object answer;
        if (route == null) {
            code = 404;
            answer = envelope("no such endpoint: " + path, null);
        } else {
            answer = route.answer(new Request(params));
            if (answer instanceof Reply) {
                code = ((Reply) answer).code;
                answer = ((Reply) answer).body;
            }
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Adds the order, unpaid, to the table under the next id (prefix + number) and answers with that id. */
    public static JsonObject addUnpaid(String table, String prefix, JsonObject order, String message) {
        JsonArray rows = table(table);
        order.addProperty("orderId", prefix + (rows.size() + 1));
        order.addProperty("paid", false);
        rows.add(order);
        JsonObject reply = envelope(message, null);
        reply.addProperty("orderId", order.get("orderId").getAsString());
        return reply;
    }

    /** A test's own call standing for a completed payment: marks the order (create_order or purchase_item) paid. */
    public static void markPaid(String orderId) {
        for (String table : new String[]{"orders", "purchases"}) {
            for (JsonObject order : rows(where(table, "orderId", orderId))) order.addProperty("paid", true);
        }
    }

    /** Rows as a list, for routes that filter in Java. */
    public static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }
}
