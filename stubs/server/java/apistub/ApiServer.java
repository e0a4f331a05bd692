/*
 * Stand-in for the app's HTTP API server (the real one is not available). Test code: JDK + Gson only.
 *
 * A com.sun.net.httpserver server on 127.0.0.1 answering every path ReqUtil calls with
 * {"code":200,"msg":"...","data":...} shaped as the app's beans parse it; refusals carry another code and a
 * message the app shows. Its in-memory store (Store) is seeded from stubs/seed.json and keeps what the app posts.
 *
 * URL form: http://HOST:PORT/<any prefix>/Controller/action?query   (GET or POST, urlencoded or multipart)
 *   The app's paths are "/apiv1/Controller/action" and "/merchantv1/base/get_city"; the server matches the last
 *   two path segments as Controller/action (case-insensitive), or a last segment naming a controller as its
 *   index ("/apiv1/Notice" is Notice/index). So BaseApi.getApiUrl(path) = "http://" + api.host + path works,
 *   and so does any extra prefix before the path.
 * Files: uploads are stored and served back under the path the upload returned ("/uploads/..."); any other
 *   "/uploads/..." path (the seed's pictures) gets a generated placeholder PNG.
 *   BaseApi.getImageService(path) = "http://" + api.host + path (paths start with "/").
 * Sign-in: uid + token (OkHttpHelper adds them) must match a user, else code 401; no uid = anonymous
 *   (multipart bodies carry only a token: the token alone identifies the user there).
 * Tests: ApiServer.start(0), port(), table(name), smsCode(phone), createUser(phone, password), stop().
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class ApiServer {

    /** A reply: code 200 carries data; other codes carry a message the app shows. */
    static final class Reply {
        final int code;
        final String msg;
        final Object data;

        Reply(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    /** A refusal thrown by a handler. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Route {
        Reply handle(Req r) throws Exception;
    }

    static final int OK = 200;
    static final int BAD = 400;
    static final int LOGIN = 401;
    static final int FORBIDDEN = 403;
    static final int MISSING = 404;

    final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    /** Routes that answer whether or not the stored uid/token still match (sign-in and sign-up). */
    private final java.util.Set<String> openRoutes = new java.util.HashSet<>();
    private final java.util.Set<String> controllers = new java.util.HashSet<>();
    private final Random random = new Random();
    private HttpServer http;
    private ExecutorService executor;

    private ApiServer() {
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = a free port), seeded from stubs/seed.json. */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer();
        s.store.load(findSeed());
        Accounts.register(s);
        Houses.register(s);
        Hotels.register(s);
        Joins.register(s);
        Agents.register(s);
        Crowd.register(s);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.http.createContext("/", s::exchange);
        s.executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The rows of a table of the store (live list; read it for assertions). */
    public List<Map<String, Object>> table(String name) {
        synchronized (store) {
            return store.table(name);
        }
    }

    public Collection<String> tableNames() {
        return store.tableNames();
    }

    /** The last SMS code sent to a phone (no phone exists here), or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            List<Map<String, Object>> sent = store.where("sms", "phone", phone);
            return sent.isEmpty() ? null : Store.str(sent.get(sent.size() - 1).get("code"));
        }
    }

    /** Registers a user directly (as Register/add does) and signs them in; the row holds "id" and "token". */
    public Map<String, Object> createUser(String phone, String password) {
        synchronized (store) {
            return Accounts.newUser(this, phone, password, "", "", "", "");
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer s = start(port);
        System.err.println("API stand-in listening on http://127.0.0.1:" + s.port());
        System.out.println(s.port());
        System.out.flush();
        Thread.currentThread().join();
    }

    private static File findSeed() throws IOException {
        String prop = System.getProperty("api.seed");
        if (prop != null && !prop.isEmpty()) return new File(prop);
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/seed.json");
            if (f.isFile()) return f;
            dir = dir.getParentFile();
        }
        throw new IOException("stubs/seed.json not found (set -Dapi.seed=FILE)");
    }

    // ---------------------------------------------------------------- routing

    void route(String controllerAction, Route r) {
        String key = controllerAction.toLowerCase(Locale.ROOT);
        routes.put(key, r);
        controllers.add(key.substring(0, key.indexOf('/')));
    }

    void openRoute(String controllerAction, Route r) {
        route(controllerAction, r);
        openRoutes.add(controllerAction.toLowerCase(Locale.ROOT));
    }

    private String match(String path) {
        List<String> segs = new ArrayList<>();
        for (String s : path.split("/")) if (!s.isEmpty()) segs.add(s.toLowerCase(Locale.ROOT));
        int n = segs.size();
        // a controller segment followed by its action ends the path ...
        if (n >= 2 && routes.containsKey(segs.get(n - 2) + "/" + segs.get(n - 1))) return segs.get(n - 2) + "/" + segs.get(n - 1);
        // ... or a controller alone ends it (its index action)
        if (n >= 1 && controllers.contains(segs.get(n - 1))) return segs.get(n - 1) + "/index";
        return null;
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String decodedPath = ex.getRequestURI().getPath();
            if (decodedPath.contains("/uploads/")) {
                serveFile(ex, decodedPath.substring(decodedPath.indexOf("/uploads/")));
                return;
            }
            Req req = new Req(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Host"), ex.getRequestHeaders().getFirst("Content-Type"),
                    ex.getRequestBody());
            String key = match(decodedPath);
            Reply reply;
            if (key == null || !routes.containsKey(key)) {
                reply = new Reply(MISSING, "接口不存在", null);
            } else {
                req.route = key;
                synchronized (store) {
                    reply = answer(req, key);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "application/json; charset=utf-8",
                    json(new Reply(500, "服务器错误", null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Reply answer(Req req, String key) throws Exception {
        try {
            authenticate(req, key);
            return routes.get(key).handle(req);
        } catch (Refused r) {
            return new Reply(r.code, r.getMessage(), null);
        }
    }

    private void authenticate(Req req, String key) {
        String token = req.p("token");
        // rong_user_info sends the uid of the user it asks about
        String uid = key.equals("user/rong_user_info") ? "" : req.p("uid");
        boolean open = openRoutes.contains(key);
        if (!uid.isEmpty()) {
            Map<String, Object> u = store.byId("users", uid);
            if (u == null || token.isEmpty() || !token.equals(Store.str(u.get("token")))) {
                if (open) return;
                throw new Refused(LOGIN, "登录已失效，请重新登录");
            }
            req.user = u;
        } else if (!token.isEmpty()) {
            req.user = store.find("users", "token", token);
        }
    }

    static String json(Reply r) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"code\":").append(r.code).append(",\"msg\":").append(Store.GSON.toJson(r.msg == null ? "" : r.msg));
        sb.append(",\"data\":").append(r.data == null ? "null" : Store.GSON.toJson(r.data)).append('}');
        return sb.toString();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- files

    /** Stores an uploaded file and returns the path it is served under. */
    String saveUpload(Req.Part part, String dir, Req r) {
        String name = part.fileName == null ? "" : part.fileName;
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
        if (ext.length() > 6 || ext.contains("/")) ext = "";
        if (ext.isEmpty()) ext = part.contentType.startsWith("video") ? ".mp4" : ".jpg";
        String safeDir = dir == null || dir.isEmpty() ? "file" : dir.replaceAll("[^A-Za-z0-9_-]", "");
        String path = "/uploads/" + safeDir + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
        store.uploads.put(path, part);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("path", path);
        row.put("dir", safeDir);
        row.put("file_name", name);
        row.put("content_type", part.contentType);
        row.put("size", String.valueOf(part.bytes.length));
        row.put("user_id", r.userId());
        store.insert("uploads", row);
        return path;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        Req.Part part;
        synchronized (store) {
            part = store.uploads.get(path);
        }
        if (part != null) {
            send(ex, 200, part.contentType, part.bytes);
            return;
        }
        if (path.endsWith("/") || path.equals("/uploads/")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "image/png", placeholder(path));
    }

    /** A small solid picture whose colour follows the path, so different pictures look different. */
    static byte[] placeholder(String path) throws IOException {
        int h = path.hashCode();
        float hue = ((h >>> 8) & 0xFFFF) / 65535f;
        Color color = Color.getHSBColor(hue, 0.45f, 0.85f);
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 96, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers for the handlers

    static Reply ok(Object data) {
        return new Reply(OK, "获取成功", data);
    }

    static Reply ok(Object data, String msg) {
        return new Reply(OK, msg, data);
    }

    /** A success whose message is what a String callback shows (data null). */
    static Reply done(String msg) {
        return new Reply(OK, msg, null);
    }

    static Refused refuse(int code, String msg) {
        return new Refused(code, msg);
    }

    /** The signed-in user, or a 401 refusal. */
    static Map<String, Object> me(Req r) {
        if (r.user == null) throw new Refused(LOGIN, "请先登录");
        return r.user;
    }

    static String need(Req r, String field, String msg) {
        String v = r.p(field);
        if (v.isEmpty()) throw new Refused(BAD, msg);
        return v;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String orderSn() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new java.util.Date()) + randomDigits(6);
    }

    /** A paged wrapper as the list beans read it: data plus the paging numbers. */
    static Map<String, Object> paged(List<?> all, Req r, int defaultSize) {
        int size = r.size(defaultSize);
        int page = r.page();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", String.valueOf(all.size()));
        out.put("per_page", String.valueOf(size));
        out.put("current_page", String.valueOf(page));
        out.put("last_page", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
        out.put("data", Store.page(all, page, size));
        return out;
    }

    /** A copy of a row (so a reply never changes the store). */
    static Map<String, Object> copy(Map<String, Object> row) {
        return row == null ? new LinkedHashMap<>() : new LinkedHashMap<>(row);
    }

    /** A copy holding only the given fields (those present). */
    static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (row == null) return out;
        for (String f : fields) if (row.containsKey(f)) out.put(f, row.get(f));
        return out;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) out.put(String.valueOf(kv[i]), kv[i + 1]);
        return out;
    }

    static String s(Map<String, Object> row, String field) {
        return row == null ? "" : Store.str(row.get(field));
    }

    /** Region names compare loosely: "杭州" matches "杭州市". */
    static boolean sameRegion(String a, String b) {
        if (a == null || b == null || a.isEmpty() || b.isEmpty()) return false;
        return a.equals(b) || a.startsWith(b) || b.startsWith(a);
    }
}
