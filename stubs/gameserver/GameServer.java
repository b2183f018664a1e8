/*
 * Stand-in for the game's server (not served here): a small HTTP server on 127.0.0.1:10001 that
 * records the user (GET /MemberC) and payment (GET /PaymentC) uploads, and checks the payment
 * verification POST (/verify) by signing attach, money, order_id, paytime and uid again the way
 * GooglePlayPay does, with AppSecurity.encryptTest (its one call into project code), answering
 * "success" on a match and an error text otherwise. The code's host name reaches it through the
 * JVM hosts file stubs/hosts.
 */
package gameserver;

import com.minozo.sgkoreasdk.utils.AppSecurity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class GameServer {
    /** Query parameters of each GET /MemberC, in arrival order. */
    public static final List<Map<String, String>> users = new CopyOnWriteArrayList<>();
    /** Query parameters of each GET /PaymentC, in arrival order. */
    public static final List<Map<String, String>> payments = new CopyOnWriteArrayList<>();
    /** Posted JSON of each POST /verify whose sign matched. */
    public static final List<Map<String, String>> verified = new CopyOnWriteArrayList<>();

    private static HttpServer server;

    /** Starts the server once per JVM; its threads are daemons, so they never hold the JVM up. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 10001), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot bind 127.0.0.1:10001", e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "GameServer");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", GameServer::handle);
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            if ("GET".equals(method) && "/MemberC".equals(path)) {
                users.add(query(ex.getRequestURI().getRawQuery()));
                reply(ex, 200, "ok");
            } else if ("GET".equals(method) && "/PaymentC".equals(path)) {
                payments.add(query(ex.getRequestURI().getRawQuery()));
                reply(ex, 200, "ok");
            } else if ("POST".equals(method) && "/verify".equals(path)) {
                verify(ex);
            } else {
                reply(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            reply(ex, 400, "bad request: " + e.getMessage());
        }
    }

    private static void verify(HttpExchange ex) throws IOException {
        JSONObject json;
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            json = new JSONObject(buf.toString("UTF-8"));
        } catch (org.json.JSONException e) {
            reply(ex, 400, "bad json");
            return;
        }
        String text = "attach=" + json.optString("attach")
                + "&money=" + json.optString("money")
                + "&order_id=" + json.optString("order_id")
                + "&paytime=" + json.optString("paytime")
                + "&uid=" + json.optString("uid");
        if (!AppSecurity.encryptTest(text).equals(json.optString("sign"))) {
            reply(ex, 200, "sign mismatch");
            return;
        }
        Map<String, String> posted = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String k = keys.next();
            posted.put(k, json.optString(k));
        }
        verified.add(posted);
        reply(ex, 200, "success");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
        return map;
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
