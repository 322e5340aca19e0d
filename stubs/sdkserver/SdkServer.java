/*
 * Stand-in for the SDK's server, which cannot be had here: a small in-memory server on the JDK's
 * HttpServer. It answers the endpoints that the SDK calls, each answer computed from the request
 * and what earlier requests left in memory. Start it with the README's command; the app reaches
 * it through the ky_base_url setting.
 */
package sdkserver;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SdkServer {
    /** The one app this server knows (the app's ky_app_id setting). */
    public static final String APP_ID = "10001";

    /** An endpoint: the whole answer for one request. */
    public interface Endpoint {
        Map<String, Object> answer(Req req);
    }

    /**
     * One request: its parameters (query and form), its files (multipart), the address it was sent
     * to and its path.
     */
    public static class Req {
        public final Map<String, String> params;
        public final Map<String, byte[]> files = new HashMap<>();
        public final String base;
        public final String path;

        Req(Map<String, String> params, String base, String path) {
            this.params = params;
            this.base = base;
            this.path = path;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    /** What every request has asked, in order: path and parameters. */
    public final List<String> log = new ArrayList<>();

    public final Map<String, Object> config = new LinkedHashMap<>();
    public final List<Map<String, Object>> faqs = new ArrayList<>();
    /** The last role each user saved, by user id. */
    public final Map<String, Map<String, String>> roles = new HashMap<>();
    public final PayApi pay;
    public final ServiceApi service;
    public final AccountApi account;

    public SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        route("/sdk/config", this::sdkConfig);
        route("/service/faq", req -> ok(faqs));
        route("/sdk/role/save", this::saveRole);
        pay = new PayApi(this);
        account = new AccountApi(this);
        faqs.add(faq("How do I bind my account?", "Open the account center from the float ball and choose a way to bind."));
        faqs.add(faq("I lost my password", "Choose \"Forgot password\" on the email login page."));
        config.put("app_name", "gpgat");
        config.put("game_id", "1001");
        config.put("pay_resource_id", "gpgat_google");
        config.put("support_login", new ArrayList<>(List.of(Map.of("type", "google"), Map.of("type", "facebook"),
                Map.of("type", "line"), Map.of("type", "twitter"), Map.of("type", "preamble_code"))));
        config.put("float_panel", new LinkedHashMap<>(Map.of("display", "1")));
        config.put("user_privacy_protocol", "Privacy Policy: the game keeps your account id, role and purchases to run the game.");
        config.put("user_protocol", "User Agreement: play fair, keep your account to yourself.");
        config.put("user_subscribe_service", "Subscription Agreement: subscriptions renew until you cancel them in Google Play.");
        service = new ServiceApi(this);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        SdkServer server = new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
        System.out.println("SDK server stand-in on http://127.0.0.1:" + server.port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The operators' side: a warning on the user's account, which answers its logins with code
     * 13100 and the warning's text.
     */
    public synchronized void warn(String userId, String text) {
        account.users.get(userId).warning = text;
    }

    /**
     * The operators' side: customer service's reply to a ticket (of customer service or of the
     * feedback module).
     */
    public synchronized void reply(String ticketId, String text) {
        for (Map<String, Object> ticket : service.tickets) {
            if (String.valueOf(ticket.get("id")).equals(ticketId)) {
                service.reply(ticket, "2", text);
            }
        }
    }

    /** A path ending in "/*" takes any last part (an id, say). */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Serves fixed bytes of a type at path (a picture, say). */
    public void serve(String path, String type, byte[] bytes) {
        http.createContext(path, exchange -> {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(bytes);
            }
        });
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("msg", "success");
        answer.put("data", data);
        return answer;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private static Map<String, Object> faq(String title, String content) {
        Map<String, Object> faq = new LinkedHashMap<>();
        faq.put("title", title);
        faq.put("content", content);
        return faq;
    }

    private Map<String, Object> saveRole(Req req) {
        if (req.get("user_id").isEmpty() || req.get("role_id").isEmpty()) {
            return fail(10002, "a role needs a user and a role id");
        }
        roles.put(req.get("user_id"), new LinkedHashMap<>(req.params));
        return ok(null);
    }

    private Map<String, Object> sdkConfig(Req req) {
        Map<String, Object> answer = new LinkedHashMap<>(config);
        answer.put("app_id", APP_ID);
        answer.put("pay_url", req.base + "/pay/google");
        for (String channel : new String[]{"google", "facebook", "line", "twitter", "huawei"}) {
            answer.put(channel + "_callback", req.base + "/callback/" + channel);
        }
        return ok(answer);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        Req req = new Req(params, "http://" + exchange.getRequestHeaders().getFirst("Host"), path);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Map<String, Object> answer;
        synchronized (this) {
            log.add(path + " " + params);
            Endpoint endpoint = routes.containsKey(path) ? routes.get(path) : routes.get(path.replaceAll("/[^/]*$", "/*"));
            if (endpoint == null) {
                answer = fail(404, "no such endpoint: " + path);
            } else if (!APP_ID.equals(params.get("appid"))) {
                answer = fail(10001, "unknown appid");
            } else {
                answer = endpoint.answer(req);
            }
        }
        byte[] out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Multipart parts: the ones with a file name go to the files, the others to the parameters. */
    private static void parseMultipart(byte[] body, String boundary, Req into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote("--" + boundary))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            byte[] value = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, end).contains("filename=")) {
                into.files.put(key, value);
            } else {
                into.params.put(key, new String(value, StandardCharsets.UTF_8));
            }
        }
    }
}
