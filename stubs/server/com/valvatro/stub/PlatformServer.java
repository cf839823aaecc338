// Stand-in for the game platform's server, not rebuilt here (README.md).
package com.valvatro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the game platform's server (a sign-in, order and notice service, not rebuilt here): an
 * HTTP server on a free loopback port with one handler a path of UserRequests. Each reply is
 * {"data":{...}} made from the request. Set notice, loginLimit or payLimit to have init give that
 * notice, or login or pay answer that limit with its tip_msg; limitsOff adds reg_limit and pay_limit 0
 * to the login and pay replies; notJson is sent as is in place of every reply.
 */
public class PlatformServer {
    public static final String CHANNEL_ID = "1001";
    /** The init notice, {"title","content","isclose"}; null for none. */
    public volatile String notice;
    /** The tip_msg of a login limit; null for none. */
    public volatile String loginLimit;
    /** The tip_msg of a pay limit; null for none. */
    public volatile String payLimit;
    /** Whether login and pay replies say reg_limit 0 and pay_limit 0. */
    public volatile boolean limitsOff;
    /** A reply body that is not JSON, sent for every path; null for none. */
    public volatile String notJson;
    /** The fields of the last request to each path. */
    public final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
    private final AtomicInteger orders = new AtomicInteger();
    private final HttpServer server;

    private interface Reply {
        JSONObject data(Map<String, String> fields) throws Exception;
    }

    public PlatformServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        handle("init", fields -> new JSONObject().put("gameurl", url() + "game")
                .putOpt("notice", notice == null ? null : new JSONObject(notice)));
        handle("login", fields -> {
            if (loginLimit != null) {
                return new JSONObject().put("reg_limit", 1).put("tip_msg", loginLimit);
            }
            String openid = "yzx_" + fields.get("username");
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            return new JSONObject().put("openid", openid).put("channelid", CHANNEL_ID).put("ts", ts)
                    .put("sign", sign(openid + CHANNEL_ID + ts)).putOpt("reg_limit", limitsOff ? 0 : null);
        });
        handle("pay", fields -> payLimit != null
                ? new JSONObject().put("pay_limit", 1).put("tip_msg", payLimit)
                : new JSONObject().put("orderid", "order" + orders.incrementAndGet())
                        .putOpt("pay_limit", limitsOff ? 0 : null));
        handle("collect_info", fields -> new JSONObject(fields));
        handle("get_token", fields -> new JSONObject().put("openid", fields.get("openid"))
                .put("token", sign(fields.get("openid") + CHANNEL_ID)));
        server.createContext("/game", exchange -> send(exchange, 200, "text/html",
                "<html><body><script>window._dsbridge && _dsbridge.call('InitDSBridge', '{}')</script></body></html>"));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The MD5 hex of text. */
    public static String sign(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private void handle(String path, Reply reply) {
        server.createContext("/" + path, exchange -> {
            try {
                Map<String, String> fields = new HashMap<>();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) {
                        fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                    }
                }
                received.put(path, fields);
                send(exchange, 200, "application/json",
                        notJson != null ? notJson : new JSONObject().put("data", reply.data(fields)).toString());
            } catch (Exception e) {
                send(exchange, 500, "text/plain", e.toString());
            }
        });
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
