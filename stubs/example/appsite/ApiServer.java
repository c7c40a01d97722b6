/*
 * Stand-in for the app's backend (http://api.appsite.example/, routes ?s=...) and its picture host
 * (http://image.appsite.example/), neither of which can be had here. One small HTTP server on the
 * JDK's com.sun.net.httpserver and fastjson: state in memory, seeded from seed.json on the class
 * path (region names from the app's res/raw/cities.txt), every answer computed from that state and
 * the request (the routes are in Routes.java).
 *
 * The app reaches it as an HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT (or
 * startForApp() in the same JVM). Requests then arrive in absolute form and the Host header tells
 * the API (api.*) from the picture host (image.*).
 */
package example.appsite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class ApiServer {

    private static ApiServer forApp;

    private final HttpServer http;
    private final ExecutorService pool;
    /** Stored pictures by path (the query, e.g. the small-style suffix, is ignored). */
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final Routes routes;

    private ApiServer(HttpServer http) {
        this.http = http;
        this.routes = new Routes(loadSeed(), this::seedPicture);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "appsite-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** args[0] = port (default 8089). */
    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("appsite stand-in server (" + server.routes.routeCount() + " routes) listening on 127.0.0.1:" + server.port()
                + " (api.appsite.example, image.appsite.example); point the app at it with"
                + " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
    }

    /** Starts on 127.0.0.1:port; port 0 takes a free one. */
    public static ApiServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ApiServer server = new ApiServer(http);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts one server per JVM on a free loopback port and routes plain HTTP through it. */
    public static synchronized ApiServer startForApp() {
        if (forApp == null) {
            forApp = start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(forApp.port()));
        System.clearProperty("http.nonProxyHosts");
        return forApp;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (ApiServer.class) {
            if (forApp == this) {
                forApp = null;
            }
        }
    }

    /** The last code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (routes.db) {
            JSONObject sms = routes.db.getJSONObject("sms").getJSONObject(phone);
            return sms == null ? null : sms.getString("code");
        }
    }

    /** The live record of a member (keys as stored), or null. */
    public JSONObject member(String memberId) {
        synchronized (routes.db) {
            return routes.db.getJSONObject("members").getJSONObject(memberId);
        }
    }

    /** All state, live (tables by name, "rels" for relations); read or change it inside synchronized (state()). */
    public JSONObject state() {
        return routes.db;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = uri.getHost() == null ? "" : uri.getHost();
            }
            host = host.toLowerCase().replaceFirst(":\\d+$", "");
            byte[] body = readAll(ex.getRequestBody());
            if (host.startsWith("image.")) {
                picture(ex, uri.getPath(), body);
            } else if (host.startsWith("api.") || host.equals("127.0.0.1") || host.equals("localhost")) {
                api(ex, uri, body);
            } else {
                send(ex, 404, "text/plain", ("no such host: " + host).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, URI uri, byte[] body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(uri.getRawQuery(), fields);
        String route = fields.remove("s");
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, fields);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        JSONObject envelope;
        synchronized (routes.db) {
            envelope = routes.call(route, fields, ex.getRequestHeaders().getFirst("Authorization"),
                    ex.getRequestHeaders().getFirst("app_type"));
        }
        byte[] out = JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json;charset=utf-8", out);
    }

    private void picture(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        if (method.equals("PUT") || method.equals("POST")) {
            pictures.put(path, body);
            send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = pictures.get(path);
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = path.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".webp") ? "image/webp" : "image/jpeg";
        send(ex, 200, type, method.equals("HEAD") ? null : bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                into.put(k, v);
            }
        }
    }

    /** Text parts of a multipart/form-data body; a JSON-typed part holding a JSON string is unquoted. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> into) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) {
                continue;
            }
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            if (head.toLowerCase().contains("json") && value.startsWith("\"")) {
                value = JSON.parseObject(value, String.class);
            }
            into.put(m.group(1), value);
        }
    }

    // ---------------------------------------------------------------- seed

    private static JSONObject loadSeed() {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the class path next to ApiServer");
            }
            JSONObject seed = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8), Feature.OrderedField);
            seed.put("regions", loadRegions());
            return seed;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Region names by adcode, from the app's own picker data (cities.txt, put beside this class by the build). */
    private static JSONObject loadRegions() throws IOException {
        JSONObject regions = new JSONObject();
        try (InputStream in = ApiServer.class.getResourceAsStream("cities.txt")) {
            for (String line : new String(readAll(in), StandardCharsets.UTF_8).split("\n")) {
                String[] fields = line.split("\t");
                if (!line.startsWith("#") && fields.length > 1) {
                    regions.put(fields[0], fields[1]);
                }
            }
        }
        return regions;
    }

    /** Stores a plain one-colour PNG for a seeded picture URL, so the seeded pictures load. */
    private void seedPicture(String url, int width, int height) {
        String path = URI.create(url).getPath();
        if (pictures.containsKey(path)) {
            return;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pictures.put(path, out.toByteArray());
    }
}
