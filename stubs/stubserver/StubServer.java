package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's servers, on loopback only: the config server (/config, /host, /ope), the
 * order server (/order), the data server (/data), the message server (/message) and the push info
 * download (/push). Run it with: java stubs/stubserver/StubServer.java [port]
 */
public class StubServer {
    public static final int PORT = 18080;
    /**
     * Every body posted to /data, in order.
     */
    public static final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * The file /message answers with.
     */
    public static volatile Path messages = Paths.get("stubs/stubserver/messages.json");
    static final Path PUSH_INFO = Paths.get("stubs/stubserver/pushInfo.json");
    static final Path SETTINGS = Paths.get("src/main/assets/sdk_config.properties");

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("stub server on 127.0.0.1:" + (args.length > 0 ? args[0] : PORT));
    }

    public static HttpServer start(int port) throws IOException {
        Properties settings = new Properties();
        try (InputStream in = Files.newInputStream(SETTINGS)) {
            settings.load(in);
        }
        String secret = settings.getProperty("XL_APP_SECRET");
        String base = "http://127.0.0.1:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", exchange -> answer(exchange, 200, "{"
                + "\"pay_notify_env\":\"sandbox\",\"generate_order_url\":\"" + base + "/order\","
                + "\"gateway_url\":\"" + base + "/gateway\",\"gateway2_url\":\"" + base + "/gateway2\","
                + "\"res_update_url\":\"" + base + "/res\",\"while_playing_url\":\"" + base + "/playing\","
                + "\"login_notice_url\":\"" + base + "/notice\",\"customer_service_url\":\"" + base + "/service\","
                + "\"welfare_info_url\":\"" + base + "/welfare\",\"simulation_pay_url\":\"" + base + "/welfare/pay\","
                + "\"first_open_server_time\":\"2026-12-01 10:00:00\"}"));
        server.createContext("/host", exchange -> answer(exchange, 200,
                "{\"hosts\":[\"127.0.0.1:" + port + "\"],\"query\":" + body(exchange) + "}"));
        server.createContext("/ope", exchange -> answer(exchange, 200,
                "{\"notice\":\"" + base + "/notice\",\"community\":\"" + base + "/community\"}"));
        server.createContext("/order", exchange -> answer(exchange, 200, order(parse(body(exchange)), secret)));
        server.createContext("/data", exchange -> {
            received.add(body(exchange));
            answer(exchange, 200, "{\"message\":\"success\"}");
        });
        server.createContext("/message", exchange -> answer(exchange, 200, Files.readString(messages)));
        server.createContext("/push", exchange -> answer(exchange, 200, Files.readString(PUSH_INFO)));
        server.createContext("/", exchange -> answer(exchange, 404, "{}"));
        server.start();
        return server;
    }

    /**
     * Creates the order when the required fields are there and the sign matches.
     */
    static String order(Map<String, String> params, String secret) {
        for (String key : new String[]{"app_id", "channel_id", "account_id", "amount", "sign"}) {
            if (params.get(key) == null || params.get(key).isEmpty()) {
                return "{\"status\":2,\"message\":\"missing " + key + "\"}";
            }
        }
        if (!params.get("sign").equals(sign(params, secret))) {
            return "{\"status\":1,\"message\":\"bad sign\"}";
        }
        String orderId = UUID.randomUUID().toString().replace("-", "");
        return "{\"status\":0,\"message\":\"ok\",\"data\":{\"order_id\":\"" + orderId + "\",\"sign\":\""
                + md5(orderId + params.get("amount") + secret) + "\"}}";
    }

    /**
     * MD5 of "k1=v1&k2=v2…" in key order, "sign" left out, followed by the secret.
     */
    static String sign(Map<String, String> params, String secret) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                text.append(text.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return md5(text + secret);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads a flat JSON object whose values are strings or numbers.
     */
    static Map<String, String> parse(String json) {
        Map<String, String> map = new TreeMap<>();
        int[] at = {json.indexOf('{') + 1};
        while (true) {
            skipTo(json, at, '"');
            if (at[0] >= json.length()) {
                return map;
            }
            String key = string(json, at);
            skipTo(json, at, ':');
            at[0]++;
            while (Character.isWhitespace(json.charAt(at[0]))) {
                at[0]++;
            }
            if (json.charAt(at[0]) == '"') {
                map.put(key, string(json, at));
            } else {
                int start = at[0];
                while (",}".indexOf(json.charAt(at[0])) < 0) {
                    at[0]++;
                }
                map.put(key, json.substring(start, at[0]).trim());
            }
        }
    }

    private static void skipTo(String json, int[] at, char c) {
        while (at[0] < json.length() && json.charAt(at[0]) != c) {
            at[0]++;
        }
    }

    private static String string(String json, int[] at) {
        StringBuilder out = new StringBuilder();
        for (at[0]++; json.charAt(at[0]) != '"'; at[0]++) {
            char c = json.charAt(at[0]);
            if (c == '\\') {
                c = json.charAt(++at[0]);
                if (c == 'u') {
                    c = (char) Integer.parseInt(json.substring(at[0] + 1, at[0] + 5), 16);
                    at[0] += 4;
                } else {
                    c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
                }
            }
            out.append(c);
        }
        at[0]++;
        return out.toString();
    }

    static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
