/*
 * Stand-in for the servers the app talks to, none of which can be had here: the app's
 * own server (update config, currency list, feedback, agreement config, the key check, the Api
 * reports), the rate server (exchange/convert, exchange/single) and the picture-translation server
 * (token, pictrans).
 * One JDK HttpServer on 127.0.0.1 and a free port; answers are computed from the request, the
 * store and the rates table below. start() sets the system property app.api.base, which sends
 * every request of the app's Retrofit clients here; stop() clears it. Built for the tests and the
 * start command only.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public final class StubServer {
    /** One request as it arrived. */
    public record Hit(String method, String path, String query, Headers headers, String body) {}

    /** Currencies: code, name, units per US dollar. */
    private static final Object[][] RATES = {
            {"CNY", "人民币", 7.1}, {"USD", "美元", 1.0}, {"EUR", "欧元", 0.92}, {"GBP", "英镑", 0.79},
            {"JPY", "日元", 150.0}, {"HKD", "港币", 7.8}, {"KRW", "韩元", 1330.0}};
    /** Config records by configKey: status and configValue (a JSON text); {base} is this server's address. */
    private static final String CONFIG = "{\"version_message_info\":{\"status\":1,\"configValue\":"
            + "\"{\\\"versionId\\\":\\\"9.9.9\\\",\\\"versionBody\\\":\\\"修复已知问题\\\","
            + "\\\"downloadUrl\\\":\\\"{base}download/app.apk\\\",\\\"mustUpdate\\\":false}\"}}";
    /** Agreement pages by key: their titles. */
    private static final String AGREEMENTS = "{\"privacy_agreement\":\"隐私政策\",\"user_agreement\":\"用户协议\","
            + "\"sdk_list_agreement\":\"第三方SDK列表\",\"detailed_list_agreement\":\"收集个人信息明示清单\"}";
    private static final Set<String> API_REPORTS = Set.of("/device/saveTreatyClickLog", "/device/manageActive",
            "/device/fingerprint", "/hlAdLog/report", "/launch/channelV1", "/device/active", "/s.gif", "/v1/luck/load");

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final List<Hit> hits = new CopyOnWriteArrayList<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    public final String baseUrl;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        stub.server.start();
        System.setProperty("app.api.base", stub.baseUrl);
        return stub;
    }

    public void stop() {
        System.clearProperty("app.api.base");
        server.stop(0);
    }

    /** The requests received on a path such as "/s.gif". */
    public List<Hit> hits(String path) {
        List<Hit> found = new ArrayList<>();
        for (Hit hit : hits) if (hit.path().equals(path)) found.add(hit);
        return found;
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] raw = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(raw, StandardCharsets.UTF_8);
        hits.add(new Hit(ex.getRequestMethod(), path, query, ex.getRequestHeaders(), body));
        Object answer;
        if (path.equals("/ntyyap/agmbrv/configInfo/list.json")) {
            JsonObject record = gson.fromJson(CONFIG.replace("{base}", baseUrl), JsonObject.class)
                    .getAsJsonObject(gson.fromJson(body, JsonObject.class).get("configKey").getAsString());
            answer = record == null ? result(404, "no config for this key", null) : result(200, "success", record);
        } else if (path.equals("/ntyyap/agmbrv/currencyConfig/getList.json")) {
            List<Object> list = new ArrayList<>();
            for (Object[] rate : RATES) list.add(Map.of("code", rate[0], "name", rate[1]));
            answer = result(200, "success", list);
        } else if (path.equals("/ntyyap/agmbrv/feedback/add.json")) {
            answer = result(200, "success", "ok");
        } else if (path.equals("/ntyyap/agmbrv/protocol/config/getConfig.json")) {
            List<Object> list = new ArrayList<>();
            for (String key : gson.fromJson(AGREEMENTS, JsonObject.class).keySet())
                list.add(Map.of("agreementKey", key, "agreementUrl", baseUrl + "agreement/" + key));
            answer = result(200, "success", list);
        } else if (path.startsWith("/agreement/")) {
            var title = gson.fromJson(AGREEMENTS, JsonObject.class).get(path.substring(11));
            send(ex, title == null ? 404 : 200, "text/html; charset=utf-8",
                    "<html><body><h3>" + (title == null ? "" : title.getAsString()) + "</h3></body></html>");
            return;
        } else if (path.equals("/exchange/convert")) {
            Map<String, String> form = form(body);
            Object[] from = currency(form.get("from")), to = currency(form.get("to"));
            if (from == null || to == null || form.get("amount") == null) {
                answer = Map.of("status", 201, "msg", "unknown currency or no amount");
            } else {
                // Rates are derived from the fixed table, so every call gives the same figures,
                // unlike a live rate service. For example, CNY to USD is 1.0 / 7.1, formatted as
                // 0.1408, and an amount of 100 gives camount 14.08.
                double rate = (double) to[2] / (double) from[2];
                double amount = Double.parseDouble(form.get("amount"));
                answer = Map.of("status", 0, "msg", "ok", "result", Map.of("from", from[0], "to", to[0],
                        "fromname", from[1], "toname", to[1], "rate", fmt("%.4f", rate), "camount", fmt("%.2f", amount * rate)));
            }
        } else if (path.equals("/exchange/single")) {
            Object[] base = currency(form(body).get("currency"));
            if (base == null) {
                answer = Map.of("status", 201, "msg", "unknown currency");
            } else {
                Map<String, Object> list = new LinkedHashMap<>();
                for (Object[] rate : RATES) if (rate != base)
                    list.put((String) rate[0], Map.of("name", rate[1], "rate", fmt("%.4f", (double) rate[2] / (double) base[2])));
                answer = Map.of("status", 0, "msg", "ok", "result", Map.of("currency", base[0], "name", base[1], "list", list));
            }
        } else if (path.equals("/oauth/2.0/token")) {
            // A token is handed out for any request: no client credentials are checked and the
            // answer holds only access_token. A real OAuth 2.0 token endpoint authenticates the
            // client and must also return token_type.
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            answer = Map.of("access_token", token);
        } else if (path.equals("/file/2.0/mt/pictrans/v1")) {
            Map<String, byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), raw);
            byte[] image = parts.get("image");
            if (query == null || !tokens.contains(form(query).get("access_token"))) {
                answer = result(110, "invalid access token", null);
            } else if (image == null || ImageIO.read(new ByteArrayInputStream(image)) == null) {
                answer = result(69002, "no picture in the upload", null);
            } else {
                // Nothing is translated here: content is an empty list and pasteImg is the
                // uploaded picture sent back unchanged as Base64. A picture-translation service
                // returns the recognised and translated text and a picture with that text pasted
                // in.
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("content", List.of());
                data.put("from", text(parts.get("from")));
                data.put("to", text(parts.get("to")));
                data.put("pasteImg", Base64.getEncoder().encodeToString(image));
                data.put("sumSrc", "");
                data.put("sumDst", "");
                answer = result(0, "success", data);
            }
        } else if (path.equals("/verify")) {
            send(ex, body.isEmpty() ? 403 : 200, "text/plain", body.isEmpty() ? "no key" : "accepted");
            return;
        } else if (API_REPORTS.contains(path)) {
            answer = result(200, "success", null);
        } else {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer));
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    private static Object[] currency(String code) {
        for (Object[] rate : RATES) if (rate[0].equals(code)) return rate;
        return null;
    }

    private static String fmt(String pattern, double value) {
        return String.format(Locale.US, pattern, value);
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Fields of a URL-encoded form or query. */
    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(String contentType, byte[] raw) {
        Map<String, byte[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
