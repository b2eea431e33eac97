// Stand-in for the app's own backend (a PhalApi-style service API that is not part of this
// project): a small HTTP server on the JDK's com.sun.net.httpserver, on a loopback port. It
// answers the services the app calls ("?service=User.GetFollow") in the envelope CommonHttpUtil
// unwraps, computing each answer from the request and its state, which starts from the data set
// data.json shipped beside it.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    private final HttpServer mServer;
    private final Services mServices;

    private Backend(HttpServer server, Services services) {
        mServer = server;
        mServices = services;
    }

    /**
     * Starts on the loopback address; port 0 takes a free one.
     */
    public static Backend start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Backend backend = new Backend(server, new Services(Store.load()));
        server.createContext("/api/public/", backend::api);
        server.createContext("/appapi/", backend::page);
        server.createContext("/files/", backend::file);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return backend;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /**
     * Runs the backend alone: java standin.backend.Backend [port].
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in backend on 127.0.0.1:" + b.getPort());
        // its threads are daemons: wait here until the process is stopped
        new java.util.concurrent.CountDownLatch(1).await();
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            params.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        }
        String service = params.remove("service");
        JSONObject envelope;
        synchronized (mServices) {
            // a copy, so that the answer shares nothing with the state
            envelope = JSON.parseObject(mServices.call(service, params).toJSONString());
        }
        absoluteUrls(envelope, "http://" + ex.getRequestHeaders().getFirst("Host"));
        send(ex, 200, "application/json; charset=utf-8", envelope.toJSONString());
    }

    /**
     * Page and file addresses in the data set ("url", "fileUrl", and a banner's link "data") are
     * paths on this server; answers carry them whole.
     */
    private static void absoluteUrls(Object json, String base) {
        if (json instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                if (("url".equals(e.getKey()) || "fileUrl".equals(e.getKey()) || "data".equals(e.getKey())) && e.getValue() instanceof String && ((String) e.getValue()).startsWith("/")) {
                    e.setValue(base + e.getValue());
                } else {
                    absoluteUrls(e.getValue(), base);
                }
            }
        } else if (json instanceof JSONArray) {
            for (Object o : (JSONArray) json) {
                absoluteUrls(o, base);
            }
        }
    }

    private void page(HttpExchange ex) throws IOException {
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        String html;
        synchronized (mServices) {
            html = mServices.page(ex.getRequestURI().getPath(), params);
        }
        send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", html == null ? "not found" : html);
    }

    /**
     * A file uploaded through the file service (see MeServices).
     */
    private void file(HttpExchange ex) throws IOException {
        byte[] bytes;
        synchronized (mServices) {
            bytes = MeServices.file(mServices, ex.getRequestURI().getPath());
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found");
            return;
        }
        send(ex, 200, "application/octet-stream", bytes);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    static JSONObject parseJson(byte[] bytes) {
        return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8));
    }
}
