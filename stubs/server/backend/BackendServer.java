/*
 * Stand-in for the app's own backend (accounts, feedback, invites, cash, payment orders, CMS
 * config, recommend list, ring, video-ring and wallpaper catalogues, media files), which can't be
 * had here. A plain JDK HTTP server on a free loopback port, started in the same JVM by the start
 * and the tests; it keeps its records while it runs and reads its catalogues from the data files
 * beside it (stubs/server/data). Starting it sets the system property "app.backend", which the
 * app's HTTP layer reads to send every request here instead of to the hosts in its code. It stands
 * in for WeChat's sign-in service too (WechatRoutes).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {
    public static final String PROPERTY = "app.backend";

    /** One path's logic: returns an object that is sent as JSON, a byte[] or a File, or null for 404. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    private static BackendServer instance;

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    /** Starts the one server of this JVM (once) and points the app's HTTP layer at it. */
    public static synchronized BackendServer start() throws IOException {
        if (instance == null) {
            instance = new BackendServer();
        }
        System.setProperty(PROPERTY, instance.url());
        return instance;
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        Media.register(this);
        UserRoutes.register(this);
        InviteRoutes.register(this);
        PaymentRoutes.register(this);
        ConfigRoutes.register(this);
        RingRoutes.register(this);
        VideoRingRoutes.register(this);
        WallPaperRoutes.register(this);
        WechatRoutes.register(this);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            Route route = routes.get(request.path);
            if (route == null) {
                for (Map.Entry<String, Route> e : routes.entrySet()) {
                    if (e.getKey().endsWith("/") && request.path.startsWith(e.getKey())) {
                        route = e.getValue();
                    }
                }
            }
            Object result = route == null ? null : route.handle(request);
            if (result == null) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (result instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) result);
            } else if (result instanceof File) {
                String type = ((File) result).getName().endsWith(".html") ? "text/html;charset=utf-8" : "application/octet-stream";
                send(exchange, 200, type, Files.readAllBytes(((File) result).toPath()));
            } else {
                send(exchange, 200, "application/json;charset=utf-8", JSON.toJSONString(result).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A request's path and its parameters (query string, url-encoded or multipart form). */
    public static final class Request {
        public final String path;
        public final Map<String, String> params = new ConcurrentHashMap<>();
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            }
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        private void parseQuery(String query) throws IOException {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(key, value);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd < 0) {
                    continue;
                }
                String headers = part.substring(0, headerEnd);
                String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
                int nameAt = headers.indexOf("name=\"");
                if (nameAt < 0) {
                    continue;
                }
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(name, bytes);
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
