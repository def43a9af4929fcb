// Stand-in for the Connectival app's backend (stubs/server): the HTTP side. Routes:
//   POST /api/NAME      JSON calls (form fields url-encoded in the body or the query string; multipart also read), see Api
//   GET  /page/...      HTML pages (CountryInfo, DoAndDots, Quiz, ProductsAndServices, NewsLetter), see Pages
//   GET  /images/NAME   seed images (small solid-colour PNGs made here) and uploaded images
//   GET  /sms/MOBILE    the SMS gateway stand-in: the last text that the real backend would have sent by SMS to
//                       that number (new password from ForgotPass, OTP from UpdateBasicProfile), as plain text
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;
    private final Pages pages;
    private final Set<String> seedImages = new HashSet<>();

    private StubServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.api = new Api(data);
        this.pages = new Pages(api);
        collectImages(data);
        this.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the server on host:port (port 0: a free port) with the state from dataFile. */
    public static StubServer start(String host, int port, Path dataFile) throws IOException {
        JsonObject data;
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) { data = JsonParser.parseReader(in).getAsJsonObject(); }
        StubServer server = new StubServer(HttpServer.create(new InetSocketAddress(host, port), 0), data);
        server.http.start();
        return server;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://" + http.getAddress().getHostString() + ":" + port() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) throws IOException {
        StubServer server = start(System.getProperty("stub.host", "127.0.0.1"), Integer.getInteger("stub.port", 8080),
                Paths.get(System.getProperty("stub.data", "stubs/server/data.json")));
        System.out.println("Connectival stub server at " + server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] seg = ex.getRequestURI().getPath().replaceFirst("^/+", "").split("/");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host + "/";
            String kind = seg[0];
            if (kind.equals("api") && seg.length == 2) {
                JsonObject reply = api.call(seg[1], params(ex));
                if (reply != null) { send(ex, 200, "application/json; charset=utf-8", json(reply, base).getBytes(StandardCharsets.US_ASCII)); return; }
            } else if (kind.equals("page")) {
                String html = pages.render(seg);
                if (html != null) { send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)); return; }
            } else if (kind.equals("images") && seg.length == 2) {
                byte[] image;
                synchronized (api) { image = api.uploads.get(seg[1]); }
                if (image == null && seedImages.contains(seg[1])) image = png(seg[1]);
                if (image != null) { send(ex, 200, contentType(image), image); return; }
            } else if (kind.equals("sms") && seg.length == 2) {
                String text;
                synchronized (api) { text = api.sms.get(seg[1]); }
                if (text != null) { send(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8)); return; }
            }
            send(ex, 404, "text/plain; charset=utf-8", ("Not found: " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    // ---- requests ----

    /** Form fields from the query string and the body: url-encoded (also when Content-Type is missing) or multipart. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        urlEncoded(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) multipart(body, boundary.group(1), p);
        else urlEncoded(new String(body, StandardCharsets.UTF_8), p);
        return p;
    }

    private static void urlEncoded(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Multipart text fields; a file part becomes its Base64 text, as the app's image fields carry. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            String raw = part.substring(split + 4).replaceFirst("\r\n$", "");
            byte[] bytes = raw.getBytes(StandardCharsets.ISO_8859_1);
            p.put(name.group(1), part.substring(0, split).contains("filename=")
                    ? Base64.getEncoder().encodeToString(bytes) : new String(bytes, StandardCharsets.UTF_8));
        }
    }

    // ---- replies ----

    /** One line of ASCII JSON: non-ASCII as \\uXXXX, every scalar a string, /images/ and /page/ paths made absolute. */
    static String json(JsonObject reply, String base) {
        String text = GSON.toJson(absolute(reply, base));
        StringBuilder b = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c < 0x80) b.append(c);
            else b.append(String.format("\\u%04x", (int) c));
        }
        return b.toString();
    }

    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), absolute(en.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x, base));
            return a;
        }
        if (e.isJsonNull()) return new JsonPrimitive("");
        String s = e.getAsString();
        return new JsonPrimitive(s.startsWith("/images/") || s.startsWith("/page/") ? base + s.substring(1) : s);
    }

    // ---- images ----

    private void collectImages(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> collectImages(en.getValue()));
        else if (e.isJsonArray()) e.getAsJsonArray().forEach(this::collectImages);
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("/images/")) seedImages.add(e.getAsString().substring(8));
    }

    private static String contentType(byte[] b) {
        if (b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8) return "image/jpeg";
        return "application/octet-stream";
    }

    /** A 16x16 PNG of one colour taken from the name. */
    static byte[] png(String name) {
        int size = 16, rgb = name.hashCode() | 0x404040;
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;                                  // filter: none
            for (int x = 0; x < size; x++) { raw[i++] = (byte) (rgb >> 16); raw[i++] = (byte) (rgb >> 8); raw[i++] = (byte) rgb; }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            new DataOutputStream(header).writeInt(size);
            new DataOutputStream(header).writeInt(size);
            header.write(new byte[]{8, 2, 0, 0, 0});       // 8 bits, RGB
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", idat);
            chunk(out, "IEND", new byte[0]);
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
