// Stand-in for the app's backend, which can't be had: the in-memory state of BackendServer (model,
// seed loading and the relations between users, notes, labels, follows, likes, comments, messages).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class State {
    static final int LIKE = 115, FAVORITE = 114, ON_NOTE = 111, ON_COMMENT = 112;
    static final String[] PLATFORMS = {"wechat", "weibo", "qq"};

    static class User {
        int id, consumerUserType = 1;
        String mobile, nickName, avatar, introduction, mcNumber, merchantAddress, registrationId, loginArea;
        Map<String, String> openIds = new HashMap<>(), openNicks = new HashMap<>();
        List<Integer> labels = new ArrayList<>();
        long postBanUntil;
        boolean commentBanned;
    }

    static class Label { int id; String title, image, description; }

    static class LabelGroup { int id; String classificationName; List<Label> labels = new ArrayList<>(); }

    static class Image { String image; int w, h; }

    static class Note {
        String noteCode, title, content, noteType = "0", price, status = "6", lon, lat, position;
        int userId, viewCount;
        double maxRate = 1.0;
        long createTime;
        boolean deleted;
        List<Image> images = new ArrayList<>();
        List<Integer> labels = new ArrayList<>();
    }

    static class Follow { int userId, followerId; long createTime; boolean read; }

    /** A like (type 115) or favourite (type 114) of a note (bizType 111) or comment (112). */
    static class Reaction { int userId, type = LIKE, bizType = ON_NOTE; String bizCode; long createTime; boolean read; }

    static class Comment {
        String commentCode, noteCode, parentCommentCode, content;
        int bizType = ON_NOTE, userId, commentedUserId, isDeleted;
        long createTime;
        boolean read;
    }

    static class Banner { int type; String imageUrl, skipUrl; }

    static class Notice {
        int id, type, recipient;
        String title, content, image, url, headPortrait;
        long createTime;
        JsonObject jumpAction;
        Set<Integer> readBy = new HashSet<>();
    }

    static class Order {
        String orderNumber, title, merchantNickName, merchantHead, merchantAddress, merchantMobile, remark;
        int userId, merchantId, orderStatus = 1;
        double amount;
        long appointmentTime, createTime, updateTime;
        Image noteImage;
    }

    static class Code { String code; long until; }

    // Seeded (seed.json has these keys) and changed at run time.
    Map<String, String> global = new LinkedHashMap<>();
    List<User> users = new ArrayList<>();
    List<LabelGroup> labelGroups = new ArrayList<>();
    List<Note> notes = new ArrayList<>();
    List<Follow> follows = new ArrayList<>();
    List<Reaction> reactions = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<String> hotWords = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Order> orders = new ArrayList<>();

    // Run time only.
    transient Map<String, Integer> sessions = new HashMap<>();
    transient Map<String, Code> smsCodes = new HashMap<>(), bindCodes = new HashMap<>();
    transient Map<String, String> lastSms = new HashMap<>();
    transient Map<Integer, String> verifiedBindPhone = new HashMap<>();
    transient List<JsonObject> reports = new ArrayList<>(), appRecords = new ArrayList<>();
    transient SecureRandom random = new SecureRandom();
    transient long seq = 1;

    static State load(Path seed) throws IOException {
        State s;
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(in, State.class);
        }
        long now = System.currentTimeMillis(), hour = 3600_000L;
        for (int i = 0; i < s.notes.size(); i++) {
            Note n = s.notes.get(i);
            if (n.createTime == 0) n.createTime = now - (i + 1) * hour;   // first listed = newest
            s.seq = Math.max(s.seq, Long.parseLong(n.noteCode) + 1);
        }
        for (Comment c : s.comments) {
            if (c.createTime == 0) c.createTime = now - hour / 2;
            s.seq = Math.max(s.seq, Long.parseLong(c.commentCode) + 1);
        }
        for (Follow f : s.follows) if (f.createTime == 0) f.createTime = now - hour;
        for (Reaction r : s.reactions) if (r.createTime == 0) r.createTime = now - hour;
        for (Notice n : s.notices) if (n.createTime == 0) n.createTime = now - n.id * hour;
        for (Order o : s.orders) {
            if (o.createTime == 0) o.createTime = now - 24 * hour;
            if (o.appointmentTime == 0) o.appointmentTime = now + 24 * hour;
            if (o.updateTime == 0) o.updateTime = o.createTime;
        }
        return s;
    }

    String nextCode() { return String.valueOf(seq++); }

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Makes a 4-digit SMS code for the phone, valid 10 minutes, and prints it to the log. */
    String sendSms(Map<String, Code> to, String phone) {
        Code c = new Code();
        c.code = String.format("%04d", random.nextInt(10000));
        c.until = System.currentTimeMillis() + 600_000L;
        to.put(phone, c);
        lastSms.put(phone, c.code);
        System.out.println("[backend] SMS code for " + phone + ": " + c.code);
        return c.code;
    }

    /** Checks a code once: whatever the outcome, the code is used up. */
    boolean checkSms(Map<String, Code> from, String phone, String code) {
        Code c = from.remove(phone);
        return c != null && c.until > System.currentTimeMillis() && code != null && c.code.equals(code.trim());
    }

    User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    User newUser(String nickName) {
        User u = new User();
        for (User x : users) u.id = Math.max(u.id, x.id);
        u.id++;
        u.mcNumber = String.valueOf(100000 + u.id);
        u.nickName = nickName;
        users.add(u);
        return u;
    }

    /** The user holding a login identifier: kind "mobile" or a platform name. */
    User owner(String kind, String id) {
        for (User u : users) if (id.equals("mobile".equals(kind) ? u.mobile : u.openIds.get(kind))) return u;
        return null;
    }

    int bindCount(User u) {
        return (u.mobile == null || u.mobile.isEmpty() ? 0 : 1) + u.openIds.size();
    }

    void unbind(User u, String kind) {
        if ("mobile".equals(kind)) u.mobile = null;
        else { u.openIds.remove(kind); u.openNicks.remove(kind); }
        if (bindCount(u) == 0) sessions.values().removeIf(id -> id == u.id);
    }

    Label label(int id) {
        for (LabelGroup g : labelGroups) for (Label l : g.labels) if (l.id == id) return l;
        return null;
    }

    List<Label> allLabels() {
        List<Label> all = new ArrayList<>();
        for (LabelGroup g : labelGroups) all.addAll(g.labels);
        return all;
    }

    /** A note that is not deleted, or null. */
    Note note(String code) {
        Note n = noteAny(code);
        return n == null || n.deleted ? null : n;
    }

    Note noteAny(String code) {
        for (Note n : notes) if (n.noteCode.equals(code)) return n;
        return null;
    }

    Comment comment(String code) {
        for (Comment c : comments) if (c.commentCode.equals(code)) return c;
        return null;
    }

    boolean published(Note n) { return !n.deleted && "6".equals(n.status); }

    boolean follows(int fan, int idol) {
        for (Follow f : follows) if (f.userId == fan && f.followerId == idol) return true;
        return false;
    }

    int fans(int uid) { int n = 0; for (Follow f : follows) if (f.followerId == uid) n++; return n; }

    int idols(int uid) { int n = 0; for (Follow f : follows) if (f.userId == uid) n++; return n; }

    int noteNum(int uid) { int n = 0; for (Note x : notes) if (x.userId == uid && published(x)) n++; return n; }

    Reaction reaction(int uid, int type, int bizType, String code) {
        for (Reaction r : reactions)
            if (r.userId == uid && r.type == type && r.bizType == bizType && r.bizCode.equals(code)) return r;
        return null;
    }

    int count(int type, String noteCode) {
        int n = 0;
        for (Reaction r : reactions) if (r.type == type && r.bizType == ON_NOTE && r.bizCode.equals(noteCode)) n++;
        return n;
    }

    /** The user whose note or comment a reaction is about, or 0. */
    int targetOwner(Reaction r) {
        if (r.bizType == ON_COMMENT) { Comment c = comment(r.bizCode); return c == null ? 0 : c.userId; }
        Note n = noteAny(r.bizCode);
        return n == null ? 0 : n.userId;
    }

    int praise(int uid) {
        int n = 0;
        for (Reaction r : reactions) if (r.userId != uid && targetOwner(r) == uid) n++;
        return n;
    }

    boolean commentFor(Comment c, int uid) {
        if (c.userId == uid) return false;
        if (c.bizType == ON_COMMENT) return c.commentedUserId == uid;
        Note n = noteAny(c.noteCode);
        return n != null && n.userId == uid;
    }

    boolean noticeFor(Notice n, int uid) { return n.recipient == 0 || n.recipient == uid; }

    /** Unread counters of the message tab: followers, likes+favourites, comments, notices. */
    int[] unread(int uid) {
        int[] c = new int[4];
        for (Follow f : follows) if (f.followerId == uid && !f.read) c[0]++;
        for (Reaction r : reactions) if (!r.read && r.userId != uid && targetOwner(r) == uid) c[1]++;
        for (Comment x : comments) if (!x.read && x.isDeleted == 0 && commentFor(x, uid)) c[2]++;
        for (Notice n : notices) if (noticeFor(n, uid) && !n.readBy.contains(uid)) c[3]++;
        return c;
    }

    static String url(String base, String name) {
        if (name == null || name.isEmpty()) return null;
        return name.startsWith("http://") || name.startsWith("https://") ? name : base + "files/" + name;
    }

    /** The JSON text {"image":url,"w":..,"h":..} that cards carry as a string. */
    static String imageJson(String base, Image i) {
        if (i == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("image", url(base, i.image));
        m.put("w", i.w);
        m.put("h", i.h);
        return new Gson().toJson(m);
    }

    /** One note card, the superset of the app's note beans, with the viewer's own flags. */
    Map<String, Object> card(Note n, User viewer, String base) {
        User a = user(n.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("noteCode", n.noteCode);
        m.put("userId", n.userId);
        m.put("tenantId", 1);
        m.put("maxRate", n.maxRate);
        m.put("title", n.title);
        m.put("content", n.content);
        m.put("noteType", n.noteType);
        m.put("productPrice", n.price);
        m.put("status", n.status);
        m.put("position", n.position);
        m.put("createTime", n.createTime);
        m.put("indexImage", n.images.isEmpty() ? null : imageJson(base, n.images.get(0)));
        List<String> images = new ArrayList<>();
        for (Image i : n.images) images.add(url(base, i.image));
        m.put("images", images);
        List<Map<String, Object>> labels = new ArrayList<>();
        for (int id : n.labels) {
            Label l = label(id);
            if (l == null) continue;
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("id", l.id);
            x.put("label", l.title);
            labels.add(x);
        }
        m.put("labels", labels);
        m.put("headPortrait", a == null ? null : url(base, a.avatar));
        m.put("nickName", a == null ? null : a.nickName);
        m.put("likeCount", count(LIKE, n.noteCode));
        m.put("favoriteCount", count(FAVORITE, n.noteCode));
        m.put("viewCount", n.viewCount);
        boolean liked = viewer != null && reaction(viewer.id, LIKE, ON_NOTE, n.noteCode) != null;
        if (liked) { m.put("isLiked", 1); m.put("isLike", "1"); }
        m.put("select", liked);
        m.put("isSelect", liked);
        if (viewer != null && reaction(viewer.id, FAVORITE, ON_NOTE, n.noteCode) != null) m.put("isFavorited", "1");
        return m;
    }
}
