// Stand-in for the app's backend, which can't be had here: a small in-memory HTTP server on
// 127.0.0.1 that answers every endpoint of AppService (under both /android/ and /cost_cutting/),
// the three notice text files, banner images and videos, and the files it stored from uploads.
// This class holds the HTTP side: routing, token check, body/multipart parsing, static files.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class StubServer {
    /** One endpoint: answers a parsed request with the JSON object to send. */
    interface Handler {
        JsonObject handle(Api.Req r);
    }

    private static final class Route {
        final boolean auth; final Handler handler;
        Route(boolean auth, Handler handler) { this.auth = auth; this.handler = handler; }
    }

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private StubServer(int port) throws IOException {
        Seed.fill(store);
        new AccountApi(store).register(this);
        new TeamApi(store).register(this);
        new ProjectApi(store).register(this);
        new RecordApi(store).register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public String lastCode(String phone) {
        synchronized (store) {
            return store.lastCode(phone);
        }
    }

    /** The version and text of the log uploaded as fileName, or null. */
    public String[] uploadedLog(String fileName) {
        synchronized (store) {
            return store.logs.get(fileName);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub-server] listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    /** Registers an endpoint; auth = the request must carry a live token (else code 114). */
    void on(String name, boolean auth, Handler h) { routes.put(name, new Route(auth, h)); }

    // ---- dispatch ----------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String endpoint = null;
            for (String prefix : new String[] {"/android/", "/cost_cutting/"}) {
                if (path.startsWith(prefix)) endpoint = path.substring(prefix.length());
            }
            if (endpoint == null && routes.containsKey(path.replaceFirst("^/", ""))) endpoint = path.substring(1);
            System.out.println("[stub-server] " + ex.getRequestMethod() + " " + path);
            if (endpoint == null) {
                serveStatic(ex, path);
                return;
            }
            while (endpoint.endsWith("/")) endpoint = endpoint.substring(0, endpoint.length() - 1);
            JsonObject out;
            try {
                Api.Req r = parse(ex, endpoint);
                out = dispatch(r);
            } catch (Api.ApiError e) {
                out = e.toJson();
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = Api.fail(500, "服务器错误：" + e).toJson();
            }
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject dispatch(Api.Req r) {
        Route route = routes.get(r.endpoint);
        if (route == null) throw Api.fail(404, "接口不存在：" + r.endpoint);
        synchronized (store) {
            if (route.auth) {
                r.user = store.session(r.str("token"));
                if (r.user == null) throw Api.fail(114, "登录过期，请重新登录");
            }
            return route.handler.handle(r);
        }
    }

    private Api.Req parse(HttpExchange ex, String endpoint) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        Api.Req r = new Api.Req(ex.getRequestMethod(), endpoint, host == null || host.isBlank() ? "127.0.0.1:" + port() : host);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) parseMultipart(body, m.group(1), r);
        } else if (text.startsWith("{")) {
            try {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                r.json = json;
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) r.params.put(e.getKey(), e.getValue().getAsString());
                }
            } catch (RuntimeException e) {
                throw Api.fail(400, "请求数据格式错误");
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(text, r.params);
        }
        Map<String, String> query = new HashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), query);
        query.forEach(r.params::putIfAbsent);
        return r;
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    /** multipart/form-data: text parts go to params, parts with a filename to files. */
    static void parseMultipart(byte[] body, String boundary, Api.Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Pattern nameP = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
        Pattern fileP = Pattern.compile("(?i)filename=\"([^\"]*)\"");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
            int he = indexOf(body, headEnd, start);
            if (he >= 0 && he <= end) {
                String name = null, filename = null, ctype = null;
                for (String line : new String(body, start, he - start, StandardCharsets.UTF_8).split("\r\n")) {
                    int c = line.indexOf(':');
                    if (c < 0) continue;
                    String key = line.substring(0, c).trim().toLowerCase();
                    String val = line.substring(c + 1).trim();
                    if (key.equals("content-disposition")) {
                        Matcher m = nameP.matcher(val.substring(val.indexOf(';') + 1));
                        if (m.find()) name = m.group(1);
                        Matcher f = fileP.matcher(val);
                        if (f.find()) filename = f.group(1);
                    } else if (key.equals("content-type")) {
                        ctype = val;
                    }
                }
                byte[] content = Arrays.copyOfRange(body, he + 4, end);
                if (name != null) {
                    if (filename != null) r.files.add(new Api.Part(name, filename, ctype, content));
                    else r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- static files ------------------------------------------------------------------------

    private void serveStatic(HttpExchange ex, String path) throws IOException {
        String text = null;
        synchronized (store) {
            switch (path) {
                case "/system_message_cost.txt": text = store.maintenance; break;
                case "/cost_version.txt":
                    text = "cost-" + store.latestVersion + "|costcontroll-" + store.latestVersion;
                    break;
                case "/message2.txt": text = store.changelog; break;
                case "/static/cwb/model/project_template.csv":
                    text = "\uFEFF分部,分项,单位,计划数量,单价(元),预算(元)\n"
                            + "地基与基础,土方开挖,m³,12000,35,378000\n主体结构,混凝土浇筑,m³,3000,480,1296000\n";
                    break;
                default:
                    Store.StoredFile f = store.files.get(path);
                    if (f != null) {
                        send(ex, 200, f.contentType, f.data);
                        return;
                    }
            }
        }
        if (text != null) {
            String type = path.endsWith(".csv") ? "text/csv; charset=utf-8" : "text/plain; charset=utf-8";
            send(ex, 200, type, text.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/static/") && name.matches("[\\w.-]+\\.(png|jpg|jpeg)")) {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", image(name));
        } else if (path.startsWith("/static/") && name.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", video());
        } else if (path.startsWith("/apk/") && name.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + name).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A picture for the name: plain, one solid colour from its hash. */
    private byte[] image(String name) throws IOException {
        synchronized (media) {
            byte[] cached = media.get(name);
            if (cached != null) return cached;
            byte[] png = png(name, 720, 320);
            media.put(name, png);
            return png;
        }
    }

    static byte[] png(String seed, int w, int h) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int hash = seed.hashCode();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x30 + (hash & 0x3f), 0x80 + ((hash >> 6) & 0x3f), 0xc0 + ((hash >> 12) & 0x3f)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** An MP4 with only its file-type and an empty free box: enough for a player to fail cleanly. */
    private static byte[] video() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] ftyp = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        out.write(ftyp, 0, ftyp.length);
        byte[] free = {0, 0, 0, 8, 'f', 'r', 'e', 'e'};
        out.write(free, 0, free.length);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }
}
