/*
 * Stand-in for the app's own backend server (the REST API behind http.api.RetrofitApi), which can't be had.
 * A small HTTP server on loopback that keeps in memory what the app stores there: scene records (room,
 * password flag, order), one scene lock per user, accounts for login. The scene icon list and the newest
 * app version per OS are data files beside this class (icons.json, version.json, icons/); a data folder
 * given at start is looked in first, and also serves the files that version.json names for download.
 * Start: java -cp target/classes:<gson jar> backend.BackendServer [port] [data folder]; tests: start(port).
 */
package backend;

import com.google.gson.Gson;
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
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    public static final int DEFAULT_PORT = 18765;
    private static final String[] SCENE_FIELDS = {"familyId", "roomId", "sceneData", "sceneName", "sceneStatue", "sceneId", "userId"};
    private final Gson gson = new Gson();
    private final File dataDir;
    private final HttpServer server;
    private final Map<Integer, JsonObject> scenes = new LinkedHashMap<>();
    private final Map<String, JsonObject> locks = new HashMap<>(); // by userId
    private final Map<String, JsonObject> accounts = new HashMap<>();
    private int nextId = 1;

    private BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) throws IOException {
        return start(port, null);
    }

    /** dataDir, if not null, is looked in first for icons.json, version.json, icons and downloads. */
    public static BackendServer start(int port, File dataDir) throws IOException {
        return new BackendServer(port, dataDir);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        String dir = args.length > 1 ? args[1] : System.getProperty("backend.data");
        start(port, dir == null ? null : new File(dir));
        System.out.println("backend listening on http://127.0.0.1:" + port + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            boolean form = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded");
            Map<String, String> q = query(form ? new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery());
            JsonObject body = "GET".equals(method) || "DELETE".equals(method) || form ? new JsonObject() : body(ex);
            if (path.startsWith("icons/") || path.startsWith("download/")) {
                byte[] file = data(path);
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            String route = path.matches("api/v1/app/(updateOrder|getNewVersion)/[^/]+") ? path.replaceFirst("[^/]+$", "*") : path;
            switch (method + " " + route) {
                case "POST com_login.do": login(ex, q.get("account"), q.get("password")); break;
                case "GET api/v1/app": listScenes(ex, q); break;
                case "POST api/v1/app": case "PUT api/v1/app": saveScene(ex, body); break;
                case "DELETE api/v1/app": deleteScenes(ex, q.get("ids")); break;
                case "GET api/v1/app/updateOrder/*": sortScenes(ex, path.substring(path.lastIndexOf('/') + 1)); break;
                case "POST api/v1/app/verifisuper": checkLock(ex, body); break;
                case "GET api/v1/app/safetylock": ok(ex, locks.get(q.get("userId"))); break;
                case "POST api/v1/app/safetylock": case "PUT api/v1/app/safetylock": saveLock(ex, body); break;
                case "DELETE api/v1/app/safetylock": deleteLocks(ex, q.get("ids")); break;
                case "GET api/v1/app/getIcons": icons(ex); break;
                case "GET api/v1/app/getNewVersion/*": newestVersion(ex, path.substring(path.lastIndexOf('/') + 1)); break;
                default: fail(ex, 404, "no such call: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            fail(ex, 400, String.valueOf(e.getMessage()));
        } finally {
            ex.close();
        }
    }

    /** The first login of an account registers it; later logins must give the same password. */
    private void login(HttpExchange ex, String account, String password) throws IOException {
        if (account == null || account.isEmpty() || password == null) {
            fail(ex, 400, "account and password are required");
            return;
        }
        JsonObject user = accounts.get(account);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("userId", String.valueOf(accounts.size() + 1));
            user.addProperty("password", md5(password));
            accounts.put(account, user);
        } else if (!user.get("password").getAsString().equals(md5(password))) {
            fail(ex, 401, "wrong account or password");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("userId", user.get("userId").getAsString());
        data.addProperty("token", UUID.randomUUID().toString());
        ok(ex, data);
    }

    /** The family's records in their sort order, at most size of them, as data.data; each with its user's lock as MD5. */
    private void listScenes(HttpExchange ex, Map<String, String> q) throws IOException {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject s : scenes.values()) {
            if (q.get("familyId") == null || q.get("familyId").equals(str(s, "familyId"))) all.add(s);
        }
        all.sort(Comparator.comparingInt((JsonObject s) -> s.get("sort").getAsInt()).thenComparingInt(s -> s.get("id").getAsInt()));
        int size = q.containsKey("size") ? Integer.parseInt(q.get("size")) : 10;
        JsonArray rows = new JsonArray();
        for (JsonObject s : all.subList(0, Math.min(all.size(), size))) {
            JsonObject row = s.deepCopy();
            row.remove("sort");
            JsonObject lock = locks.get(str(s, "userId"));
            if (lock != null) row.addProperty("safetyLock", md5(lock.get("safetyLock").getAsString()));
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("data", rows);
        ok(ex, data);
    }

    /** Updates the record named by id (else the one of the same sceneId), or adds a new one. */
    private void saveScene(HttpExchange ex, JsonObject body) throws IOException {
        if (str(body, "sceneId") == null && str(body, "sceneData") != null) { // the scene's own id, as in sceneData
            JsonElement scene = JsonParser.parseString(str(body, "sceneData"));
            if (scene.isJsonObject() && scene.getAsJsonObject().has("id")) body.add("sceneId", scene.getAsJsonObject().get("id"));
        }
        JsonObject s = body.has("id") ? scenes.get(body.get("id").getAsInt()) : null;
        if (body.has("id") && s == null) {
            fail(ex, 404, "no scene record " + body.get("id").getAsString());
            return;
        }
        for (JsonObject r : scenes.values()) {
            if (s == null && body.has("sceneId") && str(body, "sceneId").equals(str(r, "sceneId"))) s = r;
        }
        if (s == null) {
            s = new JsonObject();
            s.addProperty("id", nextId++);
            s.addProperty("sort", scenes.size());
            scenes.put(s.get("id").getAsInt(), s);
        }
        for (String f : SCENE_FIELDS) {
            if (!body.has(f) || body.get(f).isJsonNull()) continue;
            if ("sceneStatue".equals(f)) s.addProperty(f, body.get(f).getAsInt());
            else s.addProperty(f, body.get(f).getAsString());
        }
        ok(ex, s);
    }

    /** ids: comma-separated record ids. */
    private void deleteScenes(HttpExchange ex, String ids) throws IOException {
        List<String> list = split(ids);
        int before = scenes.size();
        scenes.values().removeIf(s -> list.contains(str(s, "id")));
        ok(ex, before - scenes.size());
    }

    /** ids: comma-separated record ids in their new order. */
    private void sortScenes(HttpExchange ex, String ids) throws IOException {
        List<String> list = split(ids);
        for (int i = 0; i < list.size(); i++) {
            JsonObject s = scenes.get(Integer.parseInt(list.get(i)));
            if (s != null) s.addProperty("sort", i);
        }
        ok(ex, true);
    }

    /** data is true when safetyLock is the MD5 (hex) of the user's stored lock. */
    private void checkLock(HttpExchange ex, JsonObject body) throws IOException {
        JsonObject lock = locks.get(str(body, "userId"));
        ok(ex, lock != null && body.has("safetyLock") && md5(lock.get("safetyLock").getAsString()).equalsIgnoreCase(str(body, "safetyLock")));
    }

    /** Sets the user's lock (plain text, as the app sends it); an update must name the lock's id. */
    private void saveLock(HttpExchange ex, JsonObject body) throws IOException {
        String userId = str(body, "userId");
        if (userId == null || str(body, "safetyLock") == null || str(body, "safetyLock").isEmpty()) {
            fail(ex, 400, "userId and safetyLock are required");
            return;
        }
        JsonObject lock = locks.get(userId);
        if (body.has("id") && (lock == null || !str(lock, "id").equals(str(body, "id")))) {
            fail(ex, 404, "no lock " + str(body, "id"));
            return;
        }
        if (lock == null) {
            lock = new JsonObject();
            lock.addProperty("id", nextId++);
            lock.addProperty("userId", userId);
            locks.put(userId, lock);
        }
        lock.addProperty("safetyLock", str(body, "safetyLock"));
        ok(ex, lock);
    }

    private void deleteLocks(HttpExchange ex, String ids) throws IOException {
        List<String> list = split(ids);
        int before = locks.size();
        locks.values().removeIf(l -> list.contains(str(l, "id")));
        ok(ex, before - locks.size());
    }

    /** Icon paths given relative in icons.json are answered as URLs of this server. */
    private void icons(HttpExchange ex) throws IOException {
        JsonArray icons = JsonParser.parseString(new String(data("icons.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement e : icons) {
            JsonObject icon = e.getAsJsonObject();
            String p = icon.get("path").getAsString();
            if (!p.contains("://")) icon.addProperty("path", "http://" + ex.getRequestHeaders().getFirst("Host") + "/" + p);
        }
        ok(ex, icons);
    }

    private void newestVersion(HttpExchange ex, String os) throws IOException {
        JsonObject versions = JsonParser.parseString(new String(data("version.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        if (versions.has(os)) ok(ex, versions.get(os));
        else fail(ex, 404, "no version for " + os);
    }

    /** A data file: from dataDir if it is there, else from the resources beside this class; null if neither. */
    private byte[] data(String name) throws IOException {
        if (name.contains("..")) return null;
        if (dataDir != null && new File(dataDir, name).isFile()) return Files.readAllBytes(new File(dataDir, name).toPath());
        InputStream in = BackendServer.class.getResourceAsStream(name);
        return in == null ? null : readAll(in);
    }

    private void ok(HttpExchange ex, Object data) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("code", "ok");
        r.addProperty("msg", "success");
        r.add("data", gson.toJsonTree(data));
        send(ex, 200, r.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void fail(HttpExchange ex, int status, String msg) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("code", "fail");
        r.addProperty("msg", msg);
        send(ex, status, r.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        String p = ex.getRequestURI().getPath();
        ex.getResponseHeaders().set("Content-Type", p.startsWith("/icons/") ? "image/png"
                : p.startsWith("/download/") ? "application/octet-stream" : "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String s = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        return s.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static List<String> split(String ids) {
        return ids == null ? new ArrayList<>() : Arrays.asList(ids.split(","));
    }

    /** Lower-case hex MD5, 32 digits. */
    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
