// Stand-in for the app's backend, which can't be had: a small in-memory REST server (JDK HttpServer +
// Gson) answering every endpoint of nethttp/MovieService the way the app calls and reads it. State
// lives in State (seeded from seed.json); uploads are kept in a temp dir and served at /files/<name>.
// It listens on 127.0.0.1 only. Start: java -cp <classes>:<gson jar> backend.BackendServer
// (-Dbackend.port=8090, -Dbackend.seed=stubs/server/seed.json).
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
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.State.*;

public class BackendServer {

    interface Handler { Object handle(Req r) throws Exception; }

    static class Part { String name, filename; byte[] data; }

    /** One request: its parameters (JSON body or multipart text fields), files, caller and base URL. */
    static class Req {
        JsonObject p = new JsonObject();
        List<Part> files = new ArrayList<>();
        User me;
        String token, base;

        String s(String k) {
            JsonElement e = p.get(k);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A number sent as a JSON number or as text. */
        int i(String k, int def) {
            String v = s(k);
            try { return v == null || v.trim().isEmpty() ? def : (int) Double.parseDouble(v.trim()); }
            catch (NumberFormatException e) { return def; }
        }
    }

    /** Endpoints that sign in: a stale token must not block them. */
    private static final List<String> SIGN_IN = Arrays.asList("user/login", "sendVerification", "user/thirdPartyLogin");

    private final Gson gson = new Gson();
    private final Map<String, Handler> routes = new HashMap<>();
    private final State st;
    private final Path uploads, images;
    private final HttpServer http;
    private final ExecutorService pool;

    private BackendServer(int port, Path seed) throws IOException {
        st = State.load(seed);
        images = seed.toAbsolutePath().getParent().resolve("images");
        uploads = Files.createTempDirectory("backend-files");
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    public static BackendServer start(int port) {
        return start(port, System.getProperty("backend.seed", "stubs/server/seed.json"));
    }

    public static BackendServer start(int port, String seedPath) {
        try {
            return new BackendServer(port, Paths.get(seedPath));
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in failed to start (seed " + seedPath + ")", e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        File[] left = uploads.toFile().listFiles();
        if (left != null) for (File f : left) f.delete();
        uploads.toFile().delete();
    }

    /** The last SMS code (sign-in or binding) sent to a phone, for in-process tests. */
    public String lastSmsCode(String phone) {
        synchronized (st) { return st.lastSms.get(phone); }
    }

    /** Where a user said they signed in last (loginArea), for in-process tests. */
    public String loginArea(String phone) {
        synchronized (st) { return st.owner("mobile", phone).loginArea; }
    }

    /** The newest note's place as sent (lon, lat, position), for in-process tests. */
    public List<String> lastNotePlace() {
        synchronized (st) {
            Note n = st.notes.get(st.notes.size() - 1);
            return Arrays.asList(n.lon, n.lat, n.position);
        }
    }

    public static void main(String[] args) {
        String port = System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
        BackendServer s = start(port == null ? 8090 : Integer.parseInt(port));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("[backend] listening at " + s.baseUrl());
    }

    // ---------------------------------------------------------------- transport

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();   // a request line "//a/b" parses "a" as authority
            String path = ((uri.getAuthority() == null ? "" : uri.getAuthority() + "/") + uri.getPath())
                    .replaceAll("/+", "/").replaceFirst("^/", "");
            if (path.startsWith("files/")) { serveFile(ex, path.substring(6)); return; }
            Handler h = routes.get(path);
            if (h == null) { send(ex, 404, fail(404, "no such endpoint: " + path)); return; }
            byte[] body = readAll(ex.getRequestBody());
            Req r = new Req();
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (ctype != null && ctype.toLowerCase(Locale.ROOT).startsWith("multipart/")) multipart(body, ctype, r);
            else if (body.length > 0) {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.p = e.getAsJsonObject();
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = host == null ? baseUrl() : "http://" + host + "/";
            String token = ex.getRequestHeaders().getFirst("iou-token");
            r.token = token == null ? "" : token.trim();
            Object out;
            int status = 200;
            synchronized (st) {
                Integer uid = r.token.isEmpty() ? null : st.sessions.get(r.token);
                r.me = uid == null ? null : st.user(uid);
                if (!r.token.isEmpty() && r.me == null && !SIGN_IN.contains(path)) {
                    status = 401;
                    out = fail(401, "授权过期，请重新登录");
                } else if (path.contains("mustLogin/") && r.me == null) {
                    out = fail(10, "请先登录");
                } else {
                    out = h.handle(r);
                }
            }
            System.out.println("[backend] " + ex.getRequestMethod() + " /" + path + " -> " + status);
            send(ex, status, out);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, fail(500, "server error"));
        }
    }

    private void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] b = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = null;
        if (name.matches("[A-Za-z0-9._-]+") && !name.startsWith(".")) {
            f = uploads.resolve(name);
            if (!Files.isRegularFile(f)) f = images.resolve(name);
        }
        if (f == null || !Files.isRegularFile(f)) { send(ex, 404, fail(404, "no such file")); return; }
        byte[] b = Files.readAllBytes(f);
        String type = b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' ? "image/png"
                : b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 ? "image/jpeg"
                : b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' ? "image/gif"
                : b.length > 11 && new String(b, 8, 4, StandardCharsets.ISO_8859_1).equals("WEBP") ? "image/webp"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(200, head ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { if (!head) o.write(b); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** Parses multipart/form-data: text parts become parameters, parts with a filename files. */
    private static void multipart(byte[] body, String ctype, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hdrEnd = indexOf(body, blank, start);
            if (hdrEnd >= 0 && hdrEnd < next) {
                String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
                String disposition = "";
                for (String line : headers.split("\r\n"))
                    if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) disposition = line.substring(20);
                Matcher n = NAME.matcher(disposition), fn = FILENAME.matcher(disposition);
                Part p = new Part();
                p.name = n.find() ? n.group(1) : "";
                p.filename = fn.find() ? fn.group(1) : null;
                p.data = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
                if (p.filename != null) r.files.add(p);
                else r.p.addProperty(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Keeps an uploaded file under a fresh name and returns that name (served at /files/name). */
    private String save(Part p) throws IOException {
        String ext = p.filename == null ? "" : p.filename.toLowerCase(Locale.ROOT).replaceAll("^.*(\\.[a-z]{3,4})$|^.*$", "$1");
        String name = "u" + st.nextCode() + (ext.isEmpty() ? ".jpg" : ext);
        Files.write(uploads.resolve(name), p.data);
        return name;
    }

    // ---------------------------------------------------------------- envelope and helpers

    static Map<String, Object> ok(Object data) { return ok(data, "ok"); }

    static Map<String, Object> ok(Object data, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("code", 0);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** The page asked for by pageNo (from 1) and pageSize (default 10). */
    static <T> List<T> page(List<T> all, Req r) {
        int size = Math.max(1, r.i("pageSize", 10)), from = (Math.max(1, r.i("pageNo", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Rows wrapped as the paged beans read them: {"data": [...]} */
    static Map<String, Object> rows(List<?> rows) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", rows);
        return m;
    }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static String dateText(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(ms)); }

    private List<Map<String, Object>> cards(List<Note> notes, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Note n : notes) out.add(st.card(n, r.me, r.base));
        return out;
    }

    /** Published notes, newest first. */
    private List<Note> publishedNotes() {
        List<Note> out = new ArrayList<>();
        for (Note n : st.notes) if (st.published(n)) out.add(n);
        out.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return out;
    }

    /** The user named by beLookUserId, else the caller. */
    private User looked(Req r) {
        int id = r.i("beLookUserId", r.me == null ? 0 : r.me.id);
        return st.user(id);
    }

    private Map<String, Object> signIn(User u, Req r) {
        JsonElement labels = r.p.get("attentionLabels");
        if (labels != null && labels.isJsonArray())
            for (JsonElement e : labels.getAsJsonArray()) {
                try {
                    int id = (int) Double.parseDouble(e.getAsString());
                    if (st.label(id) != null && !u.labels.contains(id)) u.labels.add(id);
                } catch (RuntimeException ignored) { }
            }
        if (!empty(r.s("registrationId"))) u.registrationId = r.s("registrationId");
        u.loginArea = r.s("loginArea");
        String token = st.newToken();
        st.sessions.put(token, u.id);
        List<Map<String, Object>> titles = new ArrayList<>();
        for (int id : u.labels) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("labelId", id);
            t.put("labelTitle", st.label(id).title);
            titles.add(t);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", u.id);
        d.put("token", token);
        d.put("mobile", u.mobile);
        d.put("nickName", u.nickName);
        d.put("consumerUserType", u.consumerUserType);
        d.put("userAttentionLabels", titles);
        return d;
    }

    private Map<String, Object> person(User u, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("headPortrait", State.url(r.base, u.avatar));
        m.put("nickName", u.nickName);
        return m;
    }

    private Map<String, Object> order(Order o, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Long.parseLong(o.orderNumber.substring(Math.max(0, o.orderNumber.length() - 9))));
        m.put("orderNumber", o.orderNumber);
        m.put("orderStatus", o.orderStatus);
        m.put("orderType", 1);
        m.put("title", o.title);
        m.put("amount", o.amount);
        m.put("appointmentTime", o.appointmentTime);
        m.put("createTime", dateText(o.createTime));
        m.put("updateTime", dateText(o.updateTime));
        m.put("userId", o.userId);
        m.put("merchantId", o.merchantId);
        m.put("merchantNickName", o.merchantNickName);
        m.put("merchantHead", State.url(r.base, o.merchantHead));
        m.put("merchantAddress", o.merchantAddress);
        m.put("merchantMobile", o.merchantMobile);
        m.put("noteImage", State.imageJson(r.base, o.noteImage));
        m.put("remark", o.remark);
        m.put("tenantId", 1);
        m.put("isDeleted", 0);
        return m;
    }

    private Order findOrder(Req r) {
        for (Order o : st.orders) if (o.orderNumber.equals(r.s("orderNumber"))) return o;
        return null;
    }

    /** The platform named by the binding's type (0 = phone, 1 WeChat, 2 Weibo, 3 QQ), or null. */
    private static String kind(int type) {
        return type == 0 ? "mobile" : type >= 1 && type <= 3 ? State.PLATFORMS[type - 1] : null;
    }

    private static String idOf(Req r, String kind) { return r.s("mobile".equals(kind) ? "mobile" : kind + "OpenId"); }

    private void route(String path, Handler h) { routes.put(path, h); }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // -- session and account
        route("sendVerification", r -> {
            String phone = r.s("phoneNumber");
            if (empty(phone) || !phone.trim().matches("\\d{6,15}")) return fail(1, "请输入正确的手机号");
            phone = phone.trim();
            boolean registered = st.owner("mobile", phone) != null;
            st.sendSms(st.smsCodes, phone);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("isRegister", registered);
            return ok(d, "验证码已发送");
        });
        route("user/login", r -> {
            String phone = r.s("mobile");
            if (empty(phone) || empty(r.s("code"))) return fail(1, "请输入手机号和验证码");
            phone = phone.trim();
            if (!st.checkSms(st.smsCodes, phone, r.s("code"))) return fail(1001, "验证码错误");
            User u = st.owner("mobile", phone);
            if (u == null) {
                u = st.newUser("用户" + phone.substring(Math.max(0, phone.length() - 4)));
                u.mobile = phone;
            }
            return ok(signIn(u, r), "登录成功");
        });
        route("user/thirdPartyLogin", r -> {
            for (String k : State.PLATFORMS) {
                String id = r.s(k + "OpenId");
                if (empty(id)) continue;
                User u = st.owner(k, id);
                if (u == null) {
                    String nick = empty(r.s("nickName")) ? r.s(k + "NickName") : r.s("nickName");
                    u = st.newUser(empty(nick) ? k + "用户" : nick);
                    u.avatar = r.s("headPortrait");
                    u.openIds.put(k, id);
                    u.openNicks.put(k, empty(r.s(k + "NickName")) ? u.nickName : r.s(k + "NickName"));
                }
                return ok(signIn(u, r), "登录成功");
            }
            return fail(1, "缺少第三方账号");
        });
        route("user/logout", r -> {
            if (r.me == null) return fail(10, "请先登录");
            st.sessions.remove(r.token);
            r.me.registrationId = null;
            return ok(null, "已退出登录");
        });
        route("user/userInfo", r -> {
            User u = looked(r);
            if (u == null) return fail(2, "用户不存在");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", u.id);
            d.put("nickName", u.nickName);
            d.put("avatar", State.url(r.base, u.avatar));
            d.put("mcNumber", u.mcNumber);
            d.put("introduction", u.introduction);
            d.put("consumerUserType", u.consumerUserType);
            d.put("merchantAddress", u.merchantAddress);
            return ok(d);
        });
        route("mustLogin/user/updateNickName", r -> {
            if (empty(r.s("nickName"))) return fail(1, "昵称不能为空");
            r.me.nickName = r.s("nickName").trim();
            return ok(null, "修改成功");
        });
        route("mustLogin/user/updateIntroduction", r -> {
            r.me.introduction = r.s("introduction") == null ? "" : r.s("introduction");
            return ok(null, "修改成功");
        });
        route("mustLogin/user/updateAvatar", r -> {
            if (r.files.isEmpty() || r.files.get(0).data.length == 0) return fail(1, "请选择头像");
            r.me.avatar = save(r.files.get(0));
            return ok(State.url(r.base, r.me.avatar), "修改成功");
        });

        // -- bindings
        route("mustLogin/thirdparty/queryBinding", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("number", st.bindCount(r.me));
            d.put("mobile", r.me.mobile);
            for (String k : State.PLATFORMS) {
                d.put(k + "OpenId", r.me.openIds.get(k));
                d.put(k + "NickName", r.me.openNicks.get(k));
            }
            return ok(d);
        });
        route("mustLogin/thirdparty/sendSMS", r -> {
            String phone = r.s("mobile");
            if (empty(phone) || !phone.trim().matches("\\d{6,15}")) return fail(1, "请输入正确的手机号");
            st.sendSms(st.bindCodes, phone.trim());
            return ok(null, "验证码已发送");
        });
        route("mustLogin/thirdparty/binding", r -> {
            String kind = kind(r.i("type", -1)), id = kind == null ? null : idOf(r, kind);
            int replace = r.i("replace", 0);
            if (empty(id)) return fail(1, "缺少绑定账号");
            id = id.trim();
            if ("mobile".equals(kind)) {
                if (replace == 0) {
                    if (!st.checkSms(st.bindCodes, id, r.s("verifyCode"))) return fail(1001, "验证码错误");
                    st.verifiedBindPhone.put(r.me.id, id);
                } else if (!id.equals(st.verifiedBindPhone.get(r.me.id))) {
                    return fail(1002, "请先验证手机号");
                }
            }
            User owner = st.owner(kind, id);
            if (owner != null && owner != r.me) {
                if (replace == 0) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("bindingCount", String.valueOf(st.bindCount(owner)));
                    d.put("bindingHeadPortrait", State.url(r.base, owner.avatar));
                    d.put("bindingNickName", owner.nickName);
                    d.put("loginHeadPortrait", State.url(r.base, r.me.avatar));
                    d.put("loginNickName", r.me.nickName);
                    return ok(d, "该账号已绑定其他用户");
                }
                st.unbind(owner, kind);
            }
            if ("mobile".equals(kind)) {
                r.me.mobile = id;
                st.verifiedBindPhone.remove(r.me.id);
            } else {
                String nick = empty(r.s(kind + "NickName")) ? r.s("nickName") : r.s(kind + "NickName");
                r.me.openIds.put(kind, id);
                r.me.openNicks.put(kind, empty(nick) ? kind : nick);
            }
            return ok(null, "绑定成功");
        });
        route("mustLogin/thirdparty/releaseBinding", r -> {
            String kind = kind(r.i("type", -1)), id = kind == null ? null : idOf(r, kind);
            if (empty(id) || st.owner(kind, id.trim()) != r.me) return fail(1, "未绑定该账号");
            if (st.bindCount(r.me) <= 1) return fail(1, "至少保留一种登录方式");
            st.unbind(r.me, kind);
            return ok(null, "解绑成功");
        });

        // -- configuration, ads, analytics
        route("global", r -> ok(st.global));
        route("banner/findByType", r -> {
            int type = r.i("type", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Banner b : st.banners) {
                if (b.type != type) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", b.type);
                m.put("imageUrl", State.url(r.base, b.imageUrl));
                m.put("skipUrl", b.skipUrl == null ? "" : b.skipUrl);
                out.add(m);
            }
            return ok(out);
        });
        route("thirdapi/drainage/appRecord", r -> { st.appRecords.add(r.p); return ok(null); });
        route("social/hotWord/list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (String w : st.hotWords) out.add(Collections.singletonMap("hotSearchTerm", w));
            return ok(out);
        });

        // -- labels
        Handler groups = r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (LabelGroup g : page(st.labelGroups, r)) {
                List<Map<String, Object>> labels = new ArrayList<>();
                for (Label l : g.labels) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", l.id);
                    m.put("title", l.title);
                    m.put("image", State.url(r.base, l.image));
                    m.put("select", r.me != null && r.me.labels.contains(l.id));
                    labels.add(m);
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", g.id);
                m.put("classificationName", g.classificationName);
                m.put("labels", labels);
                out.add(m);
            }
            return ok(rows(out));
        };
        route("social/recommend/label/startUpPage", groups);
        route("social/recommend/label/note", groups);
        route("social/recommend/label/homePage", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Label l : page(st.allLabels(), r)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", l.id);
                m.put("title", l.title);
                m.put("image", State.url(r.base, l.image));
                out.add(m);
            }
            return ok(rows(out));
        });
        route("social/recommend/label/detail", r -> {
            Label l = st.label(r.i("id", -1));
            if (l == null) return fail(2, "标签不存在");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", l.id);
            m.put("title", l.title);
            m.put("image", State.url(r.base, l.image));
            m.put("description", l.description);
            return ok(m);
        });
        route("social/userNote/label", r -> {
            int id = r.i("labelId", -1);
            List<Note> out = new ArrayList<>();
            for (Note n : publishedNotes()) if (n.labels.contains(id)) out.add(n);
            return ok(rows(cards(page(out, r), r)));
        });
        route("social/mustLogin/attention/label/myAttention/paging", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int id : page(r.me.labels, r)) {
                Label l = st.label(id);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("labelId", String.valueOf(id));
                m.put("labelTitle", l.title);
                m.put("labelDescription", l.description);
                m.put("labelImage", State.url(r.base, l.image));
                out.add(m);
            }
            return ok(rows(out));
        });

        // -- feeds and search
        route("social/userNote/es/recommend", r -> {
            List<String> topics = new ArrayList<>();
            for (String t : (r.s("topics") == null ? "" : r.s("topics")).split(",")) if (!t.trim().isEmpty()) topics.add(t.trim());
            List<Note> all = publishedNotes(), out = new ArrayList<>(), rest = new ArrayList<>();
            for (Note n : all) {
                boolean match = false;
                for (int id : n.labels) match |= st.label(id) != null && topics.contains(st.label(id).title);
                (match ? out : rest).add(n);
            }
            out.addAll(rest);
            return ok(cards(page(out, r), r));
        });
        route("social/mustLogin/userNote/followNote", r -> {
            User u = looked(r);
            if (u == null) return fail(2, "用户不存在");
            List<Note> out = new ArrayList<>();
            for (Note n : publishedNotes()) if (st.follows(u.id, n.userId)) out.add(n);
            return ok(rows(cards(page(out, r), r)));
        });
        route("social/userNote/es/list", r -> {
            String kw = r.s("keyWord") == null ? "" : r.s("keyWord").trim().toLowerCase(Locale.ROOT);
            List<Note> out = new ArrayList<>();
            for (Note n : publishedNotes()) {
                StringBuilder text = new StringBuilder().append(n.title).append(' ').append(n.content);
                for (int id : n.labels) if (st.label(id) != null) text.append(' ').append(st.label(id).title);
                if (text.toString().toLowerCase(Locale.ROOT).contains(kw)) out.add(n);
            }
            return ok(cards(page(out, r), r));
        });
        route("social/userNote/es/recommendByLike", r -> {
            List<Note> out = publishedNotes();
            out.sort((a, b) -> st.count(State.LIKE, b.noteCode) - st.count(State.LIKE, a.noteCode));
            return ok(cards(page(out, r), r));
        });

        // -- notes
        route("social/mustLogin/userNote/sendAble", r -> {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("sendAble", r.me.postBanUntil <= System.currentTimeMillis());
            d.put("endTime", r.me.postBanUntil);
            return ok(d);
        });
        route("social/mustLogin/userNote/create", r -> {
            if (r.me.postBanUntil > System.currentTimeMillis())
                return fail(3, "您已被禁止发帖，解禁时间：" + dateText(r.me.postBanUntil));
            List<Part> files = new ArrayList<>();
            for (Part p : r.files) if (p.data.length > 0) files.add(p);
            if (files.isEmpty()) return fail(1, "请选择添加图片");
            if (empty(r.s("title")) && empty(r.s("content"))) return fail(1, "请输入标题或内容");
            Note n = new Note();
            n.noteCode = st.nextCode();
            n.userId = r.me.id;
            n.title = r.s("title");
            n.content = r.s("content");
            n.lon = r.s("lon");
            n.lat = r.s("lat");
            n.position = r.s("position");
            n.noteType = empty(r.s("noteType")) ? "0" : r.s("noteType").trim();
            n.price = "2".equals(n.noteType) && !empty(r.s("price")) ? r.s("price").trim() : null;
            n.status = "6";   // published at once (the app sends "2"; only "6" shows everywhere)
            n.createTime = System.currentTimeMillis();
            JsonArray sizes = new JsonArray();
            try { sizes = JsonParser.parseString(r.s("imageSizes")).getAsJsonArray(); } catch (RuntimeException ignored) { }
            for (int i = 0; i < files.size(); i++) {
                Image img = new Image();
                img.image = save(files.get(i));
                JsonObject size = i < sizes.size() && sizes.get(i).isJsonObject() ? sizes.get(i).getAsJsonObject() : new JsonObject();
                img.w = size.has("w") ? size.get("w").getAsInt() : 0;
                img.h = size.has("h") ? size.get("h").getAsInt() : 0;
                if (img.w <= 0 || img.h <= 0) { img.w = 600; img.h = 600; }
                n.images.add(img);
            }
            try {
                for (JsonElement e : JsonParser.parseString(r.s("labelJson")).getAsJsonArray()) {
                    int id = e.getAsJsonObject().get("id").getAsInt();
                    if (st.label(id) != null && !n.labels.contains(id)) n.labels.add(id);
                }
            } catch (RuntimeException ignored) { }
            st.notes.add(n);
            return ok(n.noteCode, "发布成功");
        });
        route("social/mustLogin/userNote/paging", r -> {
            User u = looked(r);
            if (u == null) return fail(2, "用户不存在");
            List<Note> out = new ArrayList<>();
            for (Note n : st.notes) if (n.userId == u.id && !n.deleted && (u == r.me || st.published(n))) out.add(n);
            out.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            return ok(rows(cards(page(out, r), r)));
        });
        route("social/userNote/list", r -> {
            User u = looked(r);
            if (u == null) return fail(2, "用户不存在");
            List<Note> out = new ArrayList<>();
            for (Note n : publishedNotes()) if (n.userId == u.id) out.add(n);
            return ok(rows(cards(page(out, r), r)));
        });
        route("social/mustLogin/userNote/del", r -> {
            Note n = st.note(r.s("noteCode"));
            if (n == null) return fail(2, "帖子不存在");
            if (n.userId != r.me.id) return fail(4, "只能删除自己的帖子");
            n.deleted = true;
            return ok(null, "删除成功");
        });

        // -- likes and favourites
        for (int type : new int[]{State.LIKE, State.FAVORITE}) {
            String list = type == State.LIKE ? "social/userNote/like" : "social/userNote/favorite";
            route(list, r -> {
                User u = looked(r);
                if (u == null) return fail(2, "用户不存在");
                List<Note> out = new ArrayList<>();
                for (int i = st.reactions.size() - 1; i >= 0; i--) {
                    Reaction x = st.reactions.get(i);
                    Note n = x.userId == u.id && x.type == type && x.bizType == State.ON_NOTE ? st.note(x.bizCode) : null;
                    if (n != null) out.add(n);
                }
                return ok(rows(cards(page(out, r), r)));
            });
            String base = type == State.LIKE ? "social/mustLogin/userLike/" : "social/mustLogin/userFavorite/";
            route(base + "create", r -> {
                int bizType = type == State.LIKE ? r.i("bizType", State.ON_NOTE) : State.ON_NOTE;
                String code = type == State.LIKE ? r.s("bizCode") : r.s("noteCode");
                if (code == null || (bizType == State.ON_COMMENT ? st.comment(code) == null : st.note(code) == null))
                    return fail(2, "内容不存在");
                if (st.reaction(r.me.id, type, bizType, code) == null) {
                    Reaction x = new Reaction();
                    x.userId = r.me.id;
                    x.type = type;
                    x.bizType = bizType;
                    x.bizCode = code;
                    x.createTime = System.currentTimeMillis();
                    st.reactions.add(x);
                }
                return ok(null, type == State.LIKE ? "点赞成功" : "收藏成功");
            });
            route(base + "cancel", r -> {
                int bizType = type == State.LIKE ? r.i("bizType", State.ON_NOTE) : State.ON_NOTE;
                String code = type == State.LIKE ? r.s("bizCode") : r.s("noteCode");
                st.reactions.remove(st.reaction(r.me.id, type, bizType, code == null ? "" : code));
                return ok(null, "已取消");
            });
        }
        route("social/mustLogin/userFavoriteLike/myFavoritedAndLiked/paging", r -> {
            List<Reaction> mine = new ArrayList<>();
            for (int i = st.reactions.size() - 1; i >= 0; i--) {
                Reaction x = st.reactions.get(i);
                if (x.userId != r.me.id && st.targetOwner(x) == r.me.id) mine.add(x);
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Reaction x : page(mine, r)) {
                x.read = true;
                Comment c = x.bizType == State.ON_COMMENT ? st.comment(x.bizCode) : null;
                Note n = st.noteAny(c == null ? x.bizCode : c.noteCode);
                User a = st.user(x.userId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", String.valueOf(x.userId));
                m.put("userNickName", a == null ? null : a.nickName);
                m.put("userHeadPortrait", a == null ? null : State.url(r.base, a.avatar));
                m.put("type", String.valueOf(x.type));
                m.put("bizType", String.valueOf(x.bizType));
                m.put("bizCode", x.bizCode);
                m.put("noteCode", n == null ? null : n.noteCode);
                m.put("noteExist", n != null && !n.deleted ? 1 : 0);
                m.put("isDeleted", c != null ? c.isDeleted : n == null || n.deleted ? 1 : 0);
                m.put("content", c == null ? null : c.content);
                m.put("bizImage", n == null || n.images.isEmpty() ? null : State.imageJson(r.base, n.images.get(0)));
                m.put("createTime", x.createTime);
                out.add(m);
            }
            return ok(rows(out));
        });

        // -- comments and reports
        route("social/mustLogin/userComment/create", r -> {
            if (r.me.commentBanned) return fail(9, "您已被禁止评论");
            String content = r.s("content");
            if (empty(content)) return fail(1, "评论内容不能为空");
            String parentCode = empty(r.s("parentCommentCode")) ? r.s("commentCode") : r.s("parentCommentCode");
            Comment parent = empty(parentCode) ? null : st.comment(parentCode);
            if (!empty(parentCode) && parent == null) return fail(2, "评论不存在");
            String noteCode = parent != null ? parent.noteCode : empty(r.s("bizCode")) ? r.s("noteCode") : r.s("bizCode");
            Note n = noteCode == null ? null : st.note(noteCode);
            if (n == null) return fail(2, "帖子不存在");
            Comment c = new Comment();
            c.commentCode = st.nextCode();
            c.noteCode = n.noteCode;
            c.content = content.trim();
            c.userId = r.me.id;
            c.createTime = System.currentTimeMillis();
            if (parent != null) {
                c.bizType = State.ON_COMMENT;
                c.parentCommentCode = parent.commentCode;
                c.commentedUserId = parent.userId;
            } else {
                c.commentedUserId = n.userId;
            }
            st.comments.add(c);
            return ok(c.commentCode, "评论成功");
        });
        route("social/mustLogin/userComment/del", r -> {
            Comment c = st.comment(r.s("commentCode") == null ? "" : r.s("commentCode"));
            if (c == null) return fail(2, "评论不存在");
            Note n = st.noteAny(c.noteCode);
            if (c.userId != r.me.id && (n == null || n.userId != r.me.id)) return fail(4, "无权删除该评论");
            c.isDeleted = 1;
            return ok(null, "删除成功");
        });
        route("social/mustLogin/userComment/commentsAndResp", r -> {
            List<Comment> mine = new ArrayList<>();
            for (int i = st.comments.size() - 1; i >= 0; i--) if (st.commentFor(st.comments.get(i), r.me.id)) mine.add(st.comments.get(i));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Comment c : page(mine, r)) {
                c.read = true;
                Note n = st.noteAny(c.noteCode);
                User a = st.user(c.userId), target = st.user(c.commentedUserId);
                Comment parent = c.parentCommentCode == null ? null : st.comment(c.parentCommentCode);
                Map<String, Object> m = new LinkedHashMap<>(person(a, r));
                m.put("commentCode", c.commentCode);
                m.put("parentCommentCode", c.parentCommentCode);
                m.put("bizType", c.bizType);
                m.put("bizCode", c.noteCode);
                m.put("content", c.content);
                m.put("userId", String.valueOf(c.userId));
                m.put("createTime", c.createTime);
                m.put("updateTime", c.createTime);
                m.put("noteUserId", n == null ? 0 : n.userId);
                m.put("noteIndexImageUrl", n == null || n.images.isEmpty() ? null : State.imageJson(r.base, n.images.get(0)));
                m.put("noteExist", n != null && !n.deleted ? 1 : 0);
                m.put("isDeleted", c.isDeleted);
                m.put("commentedUserId", String.valueOf(c.commentedUserId));
                m.put("commentedUserNickName", target == null ? null : target.nickName);
                m.put("parentContent", parent == null ? null : parent.content);
                out.add(m);
            }
            return ok(rows(out));
        });
        Handler report = r -> {
            if (empty(r.s("bizCode"))) return fail(1, "缺少举报对象");
            JsonObject x = r.p.deepCopy();
            x.addProperty("reporterId", r.me.id);
            x.addProperty("createTime", System.currentTimeMillis());
            st.reports.add(x);
            return ok(null, "举报成功");
        };
        route("social/mustLogin/userReport/add", report);
        route("social/mustLogin/userReport/reportNote", report);

        // -- follow graph and profile counters
        route("social/mustLogin/userFollow/follow", r -> {
            int idol = r.i("idolID", 0);
            if (idol == r.me.id) return fail(1, "不能关注自己");
            if (st.user(idol) == null) return fail(2, "用户不存在");
            if (r.i("status", 1) == 1) {
                if (!st.follows(r.me.id, idol)) {
                    Follow f = new Follow();
                    f.userId = r.me.id;
                    f.followerId = idol;
                    f.createTime = System.currentTimeMillis();
                    st.follows.add(f);
                }
                return ok(null, "关注成功");
            }
            st.follows.removeIf(f -> f.userId == r.me.id && f.followerId == idol);
            return ok(null, "已取消关注");
        });
        route("social/mustLogin/userFollow/idolPaging", r -> {
            User u = looked(r);
            if (u == null) return fail(2, "用户不存在");
            List<Follow> all = new ArrayList<>();
            for (int i = st.follows.size() - 1; i >= 0; i--) if (st.follows.get(i).userId == u.id) all.add(st.follows.get(i));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Follow f : page(all, r)) {
                Map<String, Object> m = new LinkedHashMap<>(person(st.user(f.followerId), r));
                m.put("userId", String.valueOf(f.userId));
                m.put("followerId", String.valueOf(f.followerId));
                m.put("noteNum", String.valueOf(st.noteNum(f.followerId)));
                m.put("fansNum", String.valueOf(st.fans(f.followerId)));
                m.put("createTime", f.createTime);
                out.add(m);
            }
            return ok(rows(out));
        });
        for (boolean markRead : new boolean[]{false, true}) {
            route(markRead ? "social/mustLogin/userFollow/fansPagingAndUpdateStatus" : "social/mustLogin/userFollow/fansPaging", r -> {
                User u = markRead ? r.me : looked(r);
                if (u == null) return fail(2, "用户不存在");
                List<Follow> all = new ArrayList<>();
                for (int i = st.follows.size() - 1; i >= 0; i--) if (st.follows.get(i).followerId == u.id) all.add(st.follows.get(i));
                List<Map<String, Object>> out = new ArrayList<>();
                for (Follow f : page(all, r)) {
                    if (markRead) f.read = true;
                    Map<String, Object> m = new LinkedHashMap<>(person(st.user(f.userId), r));
                    m.put("userId", String.valueOf(f.userId));
                    m.put("followerId", String.valueOf(f.followerId));
                    m.put("idolStatus", st.follows(u.id, f.userId) ? "1" : "0");
                    m.put("status", "1");
                    m.put("noteNum", String.valueOf(st.noteNum(f.userId)));
                    m.put("fansNum", String.valueOf(st.fans(f.userId)));
                    m.put("createTime", f.createTime);
                    out.add(m);
                }
                return ok(rows(out));
            });
        }
        route("social/userHomepage/follower", r -> {
            User u = looked(r);
            if (u == null) return fail(2, "用户不存在");
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("attention", String.valueOf(st.idols(u.id)));
            d.put("fansNumber", String.valueOf(st.fans(u.id)));
            d.put("praiseAndAttention", String.valueOf(st.praise(u.id)));
            String isFollow = "0";
            if (r.me != null && r.me != u) isFollow = st.follows(r.me.id, u.id) ? "1" : st.follows(u.id, r.me.id) ? "2" : "0";
            d.put("isFollow", isFollow);
            return ok(d);
        });

        // -- messages
        route("social/mustLogin/userMessage/getInfo", r -> {
            int[] c = st.unread(r.me.id);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("follower", c[0]);
            d.put("favoriteLike", c[1]);
            d.put("comment", c[2]);
            d.put("sysNotify", c[3]);
            d.put("totalNumber", c[0] + c[1] + c[2] + c[3]);
            return ok(d);
        });
        route("social/mustLogin/talkMessage/sysNotify/paging", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int type = 1; type <= 4; type++) {
                Notice last = null;
                int unread = 0;
                for (Notice n : st.notices) {
                    if (n.type != type || !st.noticeFor(n, r.me.id)) continue;
                    if (last == null || n.createTime > last.createTime) last = n;
                    if (!n.readBy.contains(r.me.id)) unread++;
                }
                if (last == null) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", type);
                m.put("type", type);
                m.put("dependentUserHeadImageUrl", State.url(r.base, last.headPortrait));
                m.put("dependentUserId", 0);
                // each type named as MessageCenterActivity titles it
                m.put("dependentUserNickName", new String[]{"悦小享", "悦享福利社", "系统通知", "悦享助手"}[type - 1]);
                m.put("lastContent", last.content);
                m.put("updateTime", last.createTime);
                m.put("unreadNumber", unread);
                out.add(m);
            }
            return ok(rows(page(out, r)));
        });
        route("message/mustLogin/sysNotify/paging", r -> {
            int type = r.i("type", -1);
            List<Notice> all = new ArrayList<>();
            for (Notice n : st.notices) if ((type == -1 || n.type == type) && st.noticeFor(n, r.me.id)) all.add(n);
            all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Notice n : page(all, r)) {
                n.readBy.add(r.me.id);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", n.id);
                m.put("tenantId", 1);
                m.put("isDeleted", 0);
                m.put("title", n.title);
                m.put("content", n.content);
                m.put("url", n.url);
                m.put("image", State.url(r.base, n.image));
                m.put("type", n.type);
                m.put("status", 1);
                m.put("createTime", n.createTime);
                m.put("groupId", 0);
                m.put("headPortrait", State.url(r.base, n.headPortrait));
                m.put("jumpAction", n.jumpAction);
                out.add(m);
            }
            return ok(rows(out));
        });

        // -- orders
        route("social/mustLogin/bookingOrder/getOrderDetail", r -> {
            Order o = findOrder(r);
            return o == null ? fail(2, "订单不存在") : ok(order(o, r));
        });
        route("social/mustLogin/bookingOrder/cancel", r -> {
            Order o = findOrder(r);
            if (o == null) return fail(2, "订单不存在");
            if (o.orderStatus != 1) return fail(5, "该订单不可取消");
            o.orderStatus = 3;
            o.updateTime = System.currentTimeMillis();
            return ok(order(o, r), "已取消预约");
        });
    }
}
