// Stand-in for the app's server: loopback HTTP server answering the app's form POSTs from seed data and in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String KEY = "c7e1b2a9d4f60385";
    private static BackendServer forApp;

    private final HttpServer server;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    /** The seed data as loaded, and the live copy every endpoint reads and changes. */
    private final JsonObject seed;
    /**
     * Kept only in memory, so reset or a JVM exit loses every change.
     */
    JsonObject db;
    /** Verification codes sent, by phone. */
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    private BackendServer(int port) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        reset();
        AccountEndpoints.register(this);
        HomeEndpoints.register(this);
        MediaEndpoints.register(this);
        ExploreEndpoints.register(this);
        MineEndpoints.register(this);
        OpenClassEndpoints.register(this);
        MiscEndpoints.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** One server per JVM on a free port, back in the seed state; the app is pointed at it through backend.url. */
    public static synchronized BackendServer startForApp() {
        if (forApp == null) {
            forApp = start(0);
        } else {
            forApp.reset();
        }
        System.setProperty("backend.url", forApp.url());
        return forApp;
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("backend stand-in listening on " + s.url());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        synchronized (BackendServer.class) {
            if (forApp == this) {
                forApp = null;
            }
        }
    }

    public synchronized void reset() {
        db = seed.deepCopy();
        smsCodes.clear();
    }

    /** The last verification code sent to this phone (plain text), or null. */
    public String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    void on(String path, Function<Req, Object> handler) {
        routes.put(path, handler);
    }

    private static File seedFile() {
        String given = System.getProperty("backend.seed");
        if (given != null) {
            return new File(given);
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/backend/seed.json");
            if (f.isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/backend/seed.json not found (set -Dbackend.seed)");
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Function<Req, Object> route = routes.get(path);
        int status = 200;
        String json;
        try {
            if (route == null) {
                status = 404;
                json = GSON.toJson(error(404, "no such endpoint: " + path));
            } else {
                Req req = new Req(this, parseForm(ex.getRequestURI().getRawQuery()));
                if ("POST".equals(ex.getRequestMethod())) {
                    req.fields.putAll(parseForm(readAll(ex.getRequestBody())));
                }
                Object answer;
                synchronized (this) {
                    answer = route.apply(req);
                }
                json = answer instanceof String ? (String) answer : GSON.toJson(answer);
            }
        } catch (RuntimeException e) {
            status = 500;
            json = GSON.toJson(error(500, String.valueOf(e)));
        }
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }

    // ---- envelopes ----

    static JsonObject ok(Object body) {
        JsonObject o = envelope(0, "成功");
        o.add("Body", body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body));
        return o;
    }

    static JsonObject error(int code, String msg) {
        return envelope(code, msg);
    }

    private static JsonObject envelope(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("ErrorCode", code);
        o.addProperty("Msg", msg);
        return o;
    }

    /** Body {"Data": n}, the shape of the like/comment/record/share answers. */
    static JsonObject data(int n) {
        JsonObject b = new JsonObject();
        b.addProperty("Data", n);
        return ok(b);
    }

    /** For endpoints the app reads as a plain String: the envelope as JSON text inside a JSON string. */
    static String asText(JsonObject envelope) {
        return GSON.toJson(GSON.toJson(envelope));
    }

    // ---- data helpers ----

    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    int nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field)) {
                max = Math.max(max, o.get(field).getAsInt());
            }
        }
        return max + 1;
    }

    /** One page of a list; the app counts pages from 0. A missing or bad size means all. */
    static JsonArray page(JsonArray all, int index, int size) {
        if (size <= 0) {
            return all;
        }
        JsonArray out = new JsonArray();
        int from = Math.max(0, index) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Wall-clock time (new Date(), so a test clock that replaces System.currentTimeMillis can't shift it). */
    static long millis() {
        return new Date().getTime();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    static int num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    // ---- crypto (the app's CryptoUtils.encrypt: Base64 of AES/ECB/PKCS5Padding) ----

    static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts a field the app encrypted; a value that isn't ciphertext is taken as sent. */
    static String decrypt(String value) {
        if (value == null) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(value.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    /** The fields of one request. */
    static final class Req {
        final BackendServer srv;
        final Map<String, String> fields;

        Req(BackendServer srv, Map<String, String> fields) {
            this.srv = srv;
            this.fields = fields;
        }

        /** A field, looked up as written, then ignoring case (the app spells uId/UID/uid several ways). */
        String get(String name) {
            String v = fields.get(name);
            if (v == null) {
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    if (e.getKey().equalsIgnoreCase(name)) {
                        return e.getValue();
                    }
                }
            }
            return v;
        }

        String plain(String name) {
            return decrypt(get(name));
        }

        int num(String name, int dflt) {
            String v = get(name);
            try {
                return v == null || v.isEmpty() ? dflt : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        /** The signed-in user named by the (encrypted) uId field, or null. */
        JsonObject user() {
            return srv.find("users", "UID", plain("uId"));
        }
    }
}
