// Stand-in for the game's servers: one local HTTP server (see the class comment).
package com.bytedance.game.server;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Stand-in for the game's servers (config, event and login logs, login, the account server, the
 * pay server and the payment server): one local HTTP server on 127.0.0.1 and a free port. Each
 * answer is computed from the request and from what the server has stored. The SDK reaches it
 * when the system property {@link #PROPERTY} holds {@link #url()}: the network monitor stand-in
 * then maps every request URL onto this address, keeping its path and query.
 */
public final class GameServer {

    /** The setting that points the SDK's servers at a local server, e.g. http://127.0.0.1:8080. */
    public static final String PROPERTY = com.bytedance.netmonitor.core.NetworkConfigManager.SERVER_PROPERTY;

    /** One endpoint: computes the answer's JSON text from the call. */
    public interface Endpoint {
        String handle(Call call) throws Exception;
    }

    /** A request as the server received it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new HashMap<>();
        public final String body;
        /** Headers the endpoint sets on its answer. */
        public final Map<String, String> answerHeaders = new HashMap<>();

        Call(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /** The header's value, matched without regard to case, or null. */
        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        /** The body as a JSON object; an empty body gives an empty object. */
        public JSONObject json() throws Exception {
            return body.isEmpty() ? new JSONObject() : new JSONObject(body);
        }

        /** The query's params together with those of a form-encoded body or a JSON object body. */
        public Map<String, String> params() throws Exception {
            Map<String, String> params = new HashMap<>(query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(body));
            } else if (type != null && type.startsWith("application/json")) {
                JSONObject json = json();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, json.optString(key));
                }
            }
            return params;
        }
    }

    private final HttpServer server;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    private GameServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        ConfigEndpoints.register(this);
        AccountEndpoints.register(this);
        PaymentEndpoints.register(this);
        PayServerEndpoints.register(this);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static GameServer start() throws IOException {
        GameServer gameServer = new GameServer();
        gameServer.server.start();
        return gameServer;
    }

    /** The address to put in {@link #PROPERTY}. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** The calls received so far on a path, oldest first. */
    public List<Call> calls(String path) {
        List<Call> result = new ArrayList<>();
        for (Call call : calls) {
            if (call.path.equals(path)) {
                result.add(call);
            }
        }
        return result;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                parse(exchange.getRequestURI().getRawQuery()), body);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            call.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        calls.add(call);
        Endpoint endpoint = routes.get(call.path);
        int status = 200;
        String answer;
        try {
            if (endpoint == null) {
                status = 404;
                answer = "{\"message\":\"no such endpoint\"}";
            } else {
                answer = endpoint.handle(call);
            }
        } catch (Exception e) {
            status = 400;
            answer = JSONObject.quote(String.valueOf(e.getMessage()));
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        call.answerHeaders.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
