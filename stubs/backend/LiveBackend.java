/*
 * Stand-in for the plug-in's REST backend and live room (a server that cannot be had here). A JDK
 * HttpServer answers the calls under <root>/rest/ysh/app/... on 127.0.0.1, from in-memory state
 * seeded from stubs/backend/seed.json; answers are {"data":…,"message":…,"status":…}, errors a
 * non-2xx answer with a message. The live room (LiveRoom) listens one port above the REST root,
 * where Config.WEBSOCKET points. Every course answers "not bought" until markBought is called.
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
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LiveBackend {
    private static final String PREFIX = "/rest/ysh/app";
    private static LiveBackend instance;

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final LiveRoom room;
    private final JsonObject seed;
    private final JsonObject user;
    private final JsonArray comments = new JsonArray();
    private final Map<String, byte[]> media = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> watchMinutes = new HashMap<>();
    private final Set<Integer> signedIn = new HashSet<>();
    private final Set<Integer> collected = new HashSet<>();
    private final Set<Integer> downloaded = new HashSet<>();
    private final Set<Integer> bought = new HashSet<>();
    private final Set<String> failing = new HashSet<>();
    private final long loadedAt = System.currentTimeMillis();
    private int nextCommentId = 1;

    /** The running stand-in, started on first use; live.api then points at it. */
    public static synchronized LiveBackend get() throws IOException {
        if (instance == null) {
            instance = new LiveBackend();
            System.setProperty("live.api", instance.root());
        }
        return instance;
    }

    private LiveBackend() throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        user = seed.getAsJsonObject("user");
        for (JsonElement c : seed.getAsJsonArray("comments")) {
            JsonObject src = c.getAsJsonObject();
            JsonObject comment = newComment(src.get("questionId").getAsInt(), src.get("userId").getAsInt(),
                    src.get("replyUserName").getAsString(), src.get("content").getAsString(),
                    loadedAt - src.get("minutesAgo").getAsLong() * 60000);
            comment.addProperty("likeCount", src.get("likeCount").getAsInt());
            comments.add(comment);
        }
        HttpServer server = null;
        LiveRoom liveRoom = null;
        for (int attempt = 0; server == null; attempt++) {
            HttpServer candidate = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            int port = candidate.getAddress().getPort();
            try (ServerSocket probe = new ServerSocket(port + 1, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
                probe.setReuseAddress(true);
            } catch (IOException busy) {
                candidate.stop(0);
                if (attempt > 20) throw busy;
                continue;
            }
            server = candidate;
            liveRoom = new LiveRoom(new InetSocketAddress("127.0.0.1", port + 1));
        }
        http = server;
        room = liveRoom;
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        http.start();
        room.start();
    }

    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The signed-in user as the host keeps it (JSON of UserPersonalData). */
    public synchronized String userJson() {
        return user.toString();
    }

    public synchronized int points() {
        return user.get("integral").getAsInt();
    }

    public synchronized void setPoints(int points) {
        user.addProperty("integral", points);
    }

    public synchronized int watchMinutes(int courseId) {
        return watchMinutes.getOrDefault(courseId, 0);
    }

    /** Marks a course bought (a purchase made through the host). */
    public synchronized void markBought(int courseId) {
        bought.add(courseId);
    }

    /** Answers the next call of path (e.g. "/course/detail") with a server error. */
    public synchronized void failNext(String path) {
        failing.add(path);
    }

    /** How many clients are in the live room of courseId. */
    public int roomMembers(int courseId) {
        return room.members(String.valueOf(courseId));
    }

    /** Pushes "ControlVote:true|false" to the room of courseId. */
    public void pushControlVote(int courseId, boolean open) {
        room.broadcast(String.valueOf(courseId), "ControlVote:" + open);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        Map<String, byte[]> files = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().getAsString());
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(query(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        }
        int status = 200;
        String answer;
        try {
            if (path.startsWith("/media/")) {
                byte[] data = media.get(path.substring(7));
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, "audio/amr");
                return;
            }
            Object data;
            synchronized (this) {
                data = route(path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path, params, files);
            }
            answer = envelope(data, "success", "200");
        } catch (Refused r) {
            status = r.code;
            answer = envelope(null, r.getMessage(), String.valueOf(r.code));
        } catch (RuntimeException e) {
            status = 500;
            answer = envelope(null, String.valueOf(e), "500");
        }
        send(ex, status, answer.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private String envelope(Object data, String message, String status) {
        JsonObject o = new JsonObject();
        o.add("data", data instanceof JsonElement ? (JsonElement) data : data == null ? null : gson.toJsonTree(data));
        o.addProperty("message", message);
        o.addProperty("status", status);
        return o.toString();
    }

    private static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Object route(String path, Map<String, String> p, Map<String, byte[]> files) {
        if (failing.remove(path)) throw new Refused(500, "服务器错误");
        switch (path) {
            case "/course/detail": return courseDetail(intParam(p, "id"));
            case "/course/randomRecommend": return recommend(intParam(p, "courseId"));
            case "/comment/list": return commentList(p);
            case "/comment/insert": return commentInsert(p, files);
            case "/comment/like": return commentLike(intParam(p, "commentId"));
            case "/course/report": return report(intParam(p, "courseId"));
            case "/course/watchVideoAddIntegral": return addPoints("看视频", intParam(p, "listenCourseMinutes"));
            case "/course/question": return seed.getAsJsonArray("questions");
            case "/course/signIn": return signIn(intParam(p, "courseId"));
            case "/course/getGift": return seed.getAsJsonArray("gifts");
            case "/course/sendGift": return sendGift(p);
            case "/info/collect": return collect(intParam(p, "id"), intParam(p, "operation"));
            case "/channel/subscribe": return subscribe(intParam(p, "id"), intParam(p, "operation"));
            case "/lecturer/followCancelLecturer": return follow(intParam(p, "lecturerId"), intParam(p, "type"));
            case "/course/download": return download(intParam(p, "courseId"));
            case "/jppx/jpkListInfo": return jpk(intParam(p, "id"));
            case "/jppx/pxkInfo": return pxk(intParam(p, "id"));
            case "/jppx/userClickCount": return clickCount(intParam(p, "id"));
            case "/jppx/userCourseStudy": return "ok";
            case "/jppx/jpkUserIsPurchase": return purchase(intParam(p, "courseId"));
            default: throw new Refused(404, "no such call: " + path);
        }
    }

    private static int intParam(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null) throw new Refused(400, "缺少参数 " + name);
        return (int) Double.parseDouble(v);
    }

    private JsonObject find(String list, int id) {
        for (JsonElement e : seed.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new Refused(404, "不存在: " + list + " " + id);
    }

    private JsonObject courseDetail(int id) {
        JsonObject c = find("courses", id).deepCopy();
        c.addProperty("liveStartTime", loadedAt + c.remove("startOffsetMin").getAsLong() * 60000);
        c.addProperty("liveEndTime", loadedAt + c.remove("endOffsetMin").getAsLong() * 60000);
        JsonArray lecturers = new JsonArray();
        for (JsonElement l : c.remove("lecturerIds").getAsJsonArray()) lecturers.add(find("lecturers", l.getAsInt()));
        c.add("lecturerList", lecturers);
        JsonElement channel = c.remove("channelId");
        if (channel != null && !channel.isJsonNull()) c.add("relationChannel", find("channels", channel.getAsInt()));
        JsonElement jpk = c.remove("jppxCourseId");
        if (jpk != null && !jpk.isJsonNull()) {
            JsonObject full = find("jpk", jpk.getAsInt());
            JsonObject brief = new JsonObject();
            for (String k : new String[]{"id", "course_name", "cover_pic_url", "click_count", "sign_up_price"}) brief.add(k, full.get(k));
            c.add("jppxCourses", brief);
        }
        c.addProperty("isSignIn", signedIn.contains(id) ? 1 : 0);
        c.addProperty("isCollected", collected.contains(id) ? 1 : 0);
        c.addProperty("isDownload", downloaded.contains(id) ? 1 : 0);
        c.addProperty("userIntegral", points());
        return c;
    }

    private JsonArray recommend(int courseId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() == courseId || c.getAsJsonArray("lecturerIds").size() == 0) continue;
            JsonObject lecturer = find("lecturers", c.getAsJsonArray("lecturerIds").get(0).getAsInt());
            JsonObject item = new JsonObject();
            item.add("id", c.get("id"));
            item.add("courseName", c.get("courseName"));
            item.add("coverPicUrl", c.get("coverPic"));
            item.add("hospitalName", lecturer.get("hospitalName"));
            item.add("userName", lecturer.get("userName"));
            item.add("duties", lecturer.get("dutyName"));
            list.add(item);
        }
        return list;
    }

    private JsonObject newComment(int questionId, int userId, String name, String content, long time) {
        JsonObject c = new JsonObject();
        c.addProperty("id", nextCommentId++);
        c.addProperty("questionId", questionId);
        c.addProperty("userId", userId);
        c.addProperty("replyUserName", name);
        c.addProperty("headPhoto", "");
        c.addProperty("content", content);
        c.addProperty("createTime", time);
        c.addProperty("type", 5);
        c.addProperty("isAudit", 1);
        c.addProperty("likeCount", 0);
        c.addProperty("isLike", "0");
        c.addProperty("replyMediaId", "");
        c.addProperty("replyVoiceTime", "");
        c.addProperty("beReplyUserId", "");
        c.addProperty("beReplyUserName", "");
        c.addProperty("beReplyContent", "");
        c.addProperty("beReplyMediaId", "");
        c.addProperty("beReplyVoiceTime", "");
        c.addProperty("beReplayIsDelete", 0);
        return c;
    }

    private JsonObject commentList(Map<String, String> p) {
        int questionId = intParam(p, "questionId");
        int pageNo = intParam(p, "pageNo");
        int pageSize = intParam(p, "pageSize");
        JsonArray all = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).getAsJsonObject().get("questionId").getAsInt() == questionId) all.add(comments.get(i));
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) page.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("list", page);
        data.addProperty("total", all.size());
        data.addProperty("hasMore", pageNo * pageSize < all.size());
        return data;
    }

    private JsonObject commentInsert(Map<String, String> p, Map<String, byte[]> files) {
        int questionId = intParam(p, "questionId");
        String content = p.getOrDefault("content", "");
        JsonObject c = newComment(questionId, user.get("id").getAsInt(), user.get("nickName").getAsString(), content, System.currentTimeMillis());
        c.addProperty("type", intParam(p, "type"));
        c.add("headPhoto", user.get("headPhoto"));
        byte[] voice = files.get("file");
        if (voice != null) {
            String name = p.getOrDefault("mediaId", String.valueOf(c.get("id").getAsInt()));
            media.put(name, voice);
            c.addProperty("replyMediaId", root() + "/media/" + name);
            c.addProperty("replyVoiceTime", p.getOrDefault("voiceTime", ""));
        }
        int answerId = p.containsKey("answerId") ? intParam(p, "answerId") : -1;
        if (answerId > 0) {
            for (JsonElement e : comments) {
                JsonObject answered = e.getAsJsonObject();
                if (answered.get("id").getAsInt() != answerId) continue;
                c.addProperty("beReplyUserId", answered.get("userId").getAsString());
                c.add("beReplyUserName", answered.get("replyUserName"));
                c.add("beReplyContent", answered.get("content"));
                c.add("beReplyMediaId", answered.get("replyMediaId"));
                c.add("beReplyVoiceTime", answered.get("replyVoiceTime"));
            }
        }
        comments.add(c);
        String roomId = String.valueOf(questionId);
        room.broadcast(roomId, "COMMENT:" + c);
        if (!content.isEmpty()) {
            JsonObject danmaku = new JsonObject();
            danmaku.add("userId", user.get("id"));
            danmaku.add("headPhoto", user.get("headPhoto"));
            danmaku.addProperty("text", content);
            danmaku.add("userName", user.get("nickName"));
            room.broadcast(roomId, "DANMAKU:" + danmaku);
        }
        return c;
    }

    private JsonObject commentLike(int commentId) {
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() != commentId) continue;
            if (!"1".equals(c.get("isLike").getAsString())) {
                c.addProperty("isLike", "1");
                c.addProperty("likeCount", c.get("likeCount").getAsInt() + 1);
            }
            return c;
        }
        throw new Refused(404, "评论不存在");
    }

    private JsonObject report(int courseId) {
        find("courses", courseId);
        watchMinutes.merge(courseId, 1, Integer::sum);
        JsonObject o = new JsonObject();
        o.addProperty("minutes", watchMinutes.get(courseId));
        return o;
    }

    private JsonObject addPoints(String layerType, int number) {
        setPoints(points() + number);
        JsonObject o = new JsonObject();
        o.addProperty("layerType", layerType);
        o.addProperty("number", number);
        return o;
    }

    private JsonObject signIn(int courseId) {
        find("courses", courseId);
        if (!signedIn.add(courseId)) throw new Refused(400, "已经签过到了");
        return addPoints("签到", seed.get("signInPoints").getAsInt());
    }

    private String sendGift(Map<String, String> p) {
        int courseId = intParam(p, "courseId");
        int count = intParam(p, "giftNum");
        JsonObject gift = null;
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            if (e.getAsJsonObject().get("giftType").getAsString().equals(p.get("type"))) gift = e.getAsJsonObject();
        }
        if (gift == null) throw new Refused(404, "礼物不存在");
        int cost = gift.get("score").getAsInt() * count;
        if (points() < cost) throw new Refused(400, "积分不足");
        setPoints(points() - cost);
        JsonObject prize = new JsonObject();
        prize.addProperty("userId", user.get("id").getAsString());
        prize.add("userName", user.get("nickName"));
        prize.addProperty("giftType", gift.get("giftType").getAsInt());
        prize.addProperty("giftCount", count);
        room.broadcast(String.valueOf(courseId), "PRIZE:" + prize);
        return "ok";
    }

    private JsonObject collect(int id, int operation) {
        JsonObject c = find("courses", id);
        boolean changed = operation == 1 ? collected.add(id) : collected.remove(id);
        if (changed) c.addProperty("collectionNum", c.get("collectionNum").getAsInt() + (operation == 1 ? 1 : -1));
        JsonObject o = new JsonObject();
        o.add("collectionNum", c.get("collectionNum"));
        return o;
    }

    private JsonObject subscribe(int id, int operation) {
        JsonObject ch = find("channels", id);
        boolean now = operation == 1;
        if (ch.get("subscribe").getAsBoolean() != now) {
            ch.addProperty("subscribe", now);
            ch.addProperty("subNum", ch.get("subNum").getAsInt() + (now ? 1 : -1));
        }
        return ch;
    }

    private JsonObject follow(int lecturerId, int type) {
        JsonObject l = find("lecturers", lecturerId);
        String now = type == 1 ? "1" : "0";
        if (!now.equals(l.get("isFollowLecturer").getAsString())) {
            l.addProperty("isFollowLecturer", now);
            l.addProperty("followNum", l.get("followNum").getAsInt() + (type == 1 ? 1 : -1));
        }
        return l;
    }

    private String download(int courseId) {
        JsonObject c = find("courses", courseId);
        if (downloaded.contains(courseId)) return "ok";
        int need = c.get("downloadNeedIntegral").getAsInt();
        if (points() < need) throw new Refused(400, "积分不足");
        setPoints(points() - need);
        downloaded.add(courseId);
        return "ok";
    }

    private JsonObject jpk(int id) {
        JsonObject c = find("jpk", id).deepCopy();
        c.addProperty("pay_status", bought.contains(id) ? 1 : 0);
        return c;
    }

    private JsonObject pxk(int id) {
        JsonObject c = find("pxk", id).deepCopy();
        c.addProperty("pay_status", bought.contains(id) ? 1 : 0);
        return c;
    }

    private String clickCount(int id) {
        for (String list : new String[]{"jpk", "pxk"}) {
            for (JsonElement e : seed.getAsJsonArray(list)) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("id").getAsInt() == id) c.addProperty("click_count", c.get("click_count").getAsInt() + 1);
            }
        }
        return "ok";
    }

    private JsonObject purchase(int courseId) {
        JsonObject o = new JsonObject();
        o.addProperty("isPurchase", bought.contains(courseId) ? 1 : 0);
        return o;
    }

    // ---------------------------------------------------------------- plumbing

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /** Splits a multipart body into its fields and files (bytes kept as they are). */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) files.put(name.group(1), bytes);
            else params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
