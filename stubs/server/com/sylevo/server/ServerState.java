// Replacement server (stand-in for the product's backend): the state it answers from.
// Everything lives in memory; the seed file (seed.json on the classpath) fills it at start.
package com.sylevo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ServerState {

    public static class User {
        String id, userName, nickName = "", fkid, phone = "", area = "", passwordHash = "";
        String sex = "0", birthday = "", country = "", language = "", province = "", city = "", signature = "";
        String anchor = "0", status = "0", liveStatus = "1", videoPrice = "0", voicePrice = "0";
        String videoStatus = "0", voiceStatus = "0", msgStatus = "-1", official = "0";
        String head = "", registerSource = "0", inviteCode = "", lastSignDay = "";
        String contactNumber = "", payPasswordHash = "", trueName = "", idNumber = "", docType = "";
        boolean authenticated;
        JsonObject popular;                                            // anchor application, null = none
        long experience, beans, rmb, created;                     // rmb: earnings in cents
        int signStreak;
        boolean banned;
        final List<String> labels = new ArrayList<>();
        final List<JsonObject> photos = new ArrayList<>();           // {id, image}
    }

    public static class Visit {
        String visitor, target;
        long time;
    }

    public static class Gift {
        String id, name, type, scenes;
        int price;

        /** Whether the gift is offered in that scene (one of its comma-separated scenes). */
        boolean in(String scene) {
            return Arrays.asList(scenes.split(",")).contains(scene);
        }
    }

    public static class GiftRecord {
        String from, to, giftId;
        int count;
        long amount, time;
    }

    public static class News {
        String to, from, type, text, url = "";
        long time;
        boolean read;
    }

    public static class Call {
        String placeId, roomId, caller, callee, type, endCode = "";
        long created, connected, ended, cost, earned;               // earned: callee's share in cents
        boolean rejected;
    }

    public static class SmsCode {
        String code, nick;
        long time;
    }

    /** One change of a user's coins (gold) or earnings (RMB cents), booked with the balance after it. */
    public static class Flow {
        String userName, reason, orderId;
        boolean gold;
        long amount, after, time;
    }

    public static class RechargeOrder {
        String orderId, userName, rmb, way;
        long gold;
        boolean paid;
    }

    final Map<String, User> users = new LinkedHashMap<>();           // by userName
    final Map<String, String> tokens = new HashMap<>();              // accesstoken -> userName
    final Map<String, String> sessions = new HashMap<>();            // sessionId -> userName
    final Map<String, SmsCode> smsCodes = new HashMap<>();           // phone -> last code
    final Map<String, String> guests = new HashMap<>();              // deviceId -> unloginid
    final Set<String> follows = new LinkedHashSet<>();               // follower + "\t" + followed (userNames)
    final Set<String> blacklist = new LinkedHashSet<>();             // blocker + "\t" + blocked
    final Map<String, String> bindings = new HashMap<>();            // loginsource + "\t" + openId -> userName
    final Map<String, Gift> gifts = new LinkedHashMap<>();
    final List<GiftRecord> giftLedger = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final Map<String, RechargeOrder> orders = new LinkedHashMap<>();
    final List<Visit> visits = new ArrayList<>();
    final List<String[]> reports = new ArrayList<>();                // reporter, target, content
    final List<String> reportReasons = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> levels = new ArrayList<>();
    final List<JsonObject> countries = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();               // name under files/ -> bytes
    // wallet: the ledger of coins and earnings, bank cards, withdrawals, feedback, agent applications
    final List<Flow> flows = new ArrayList<>();
    final Map<String, JsonObject> bankCards = new HashMap<>();       // userName -> {realName, bankCard, bank_name, bank_code}
    final List<JsonObject> withdrawals = new ArrayList<>();          // {id, userName, type, amount, ...}
    final List<JsonObject> feedback = new ArrayList<>();             // {userName, description, contact, images}
    final Map<String, JsonObject> agentApplications = new HashMap<>(); // userName -> {name, contact, status}
    JsonArray homeFilter = new JsonArray();
    JsonArray rechargeValues = new JsonArray();
    final List<Integer> answerPrices = new ArrayList<>();
    final List<Integer> signInRewards = new ArrayList<>();
    JsonObject config = new JsonObject();
    // 1-to-1 calls (Calls): the calls, the ratings given after them (rated, rater, placeId, score), the hosts waiting for a match
    final List<Call> calls = new ArrayList<>();
    final List<String[]> ratings = new ArrayList<>();
    final Set<String> matchPool = new LinkedHashSet<>();
    long clockOffset;                                                // CaiboServer.advanceClock
    // live rooms (LiveRooms): the seed's games, the rooms by roomID, each member's watch time per host
    JsonObject seed;
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<String, Long> watched = new HashMap<>();               // viewer + "\t" + anchor -> ms
    int nextRoomId = 1001;

    /** A live room: its host's show from getLiveRoomId to its close; members are in it now, viewers ever were. */
    public static class Room {
        int roomId;
        String placeId, anchor, type, title, content = "", cover = "", startTime = "now", status = "1";
        String video = "";                                            // a recorded show's file (files/...), "" when none
        JsonObject match = new JsonObject();                          // eventId, radarId, playId, teams, playStartTime
        long created, started, closed;
        final Map<String, Long> likes = new HashMap<>();              // member -> likes sent (sendGiftState)
        int packetLeft, packetShares;                                 // the room's red packet: beans and shares left
        final Map<String, Long> members = new LinkedHashMap<>();     // userName -> entered at
        final Set<String> viewers = new LinkedHashSet<>();
        final Set<String> grabbed = new LinkedHashSet<>();
        final Set<String> reminders = new LinkedHashSet<>();
    }

    /** The host's room that is live now (started, not closed), or null. */
    Room liveRoomOf(String anchor) {
        for (Room r : rooms.values()) {
            if (r.anchor.equals(anchor) && r.started > 0 && r.closed == 0) {
                return r;
            }
        }
        return null;
    }
    private int nextUserId = 10001;
    private int nextGuestId = 100001;
    private int nextOrder = 1;
    int nextPhotoId = 1;
    private final SecureRandom random = new SecureRandom();

    ServerState() {
        load();
    }

    private void load() {
        InputStream in = ServerState.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is not on the classpath (stubs/server/seed.json)");
        }
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        this.seed = seed;
        for (JsonElement e : config.getAsJsonArray("sign_in")) {
            signInRewards.add(e.getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("levels")) {
            JsonObject l = e.getAsJsonObject();
            levels.add(l);
            putImage("lv_" + s(l, "level") + ".png", s(l, "color"), 48, 24);
        }
        for (JsonElement e : seed.getAsJsonArray("countries")) {
            JsonObject c = e.getAsJsonObject();
            countries.add(c);
            putImage("flag_" + s(c, "code") + ".png", s(c, "color"), 30, 20);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject j = e.getAsJsonObject();
            User u = newUser(s(j, "userName"));
            u.nickName = s(j, "nickName");
            u.phone = s(j, "phone");
            u.area = s(j, "area");
            u.passwordHash = j.has("password") ? hash(s(j, "password")) : "";
            u.sex = s(j, "sex");
            u.birthday = s(j, "birthday");
            u.country = s(j, "country");
            u.language = s(j, "language");
            u.province = s(j, "province");
            u.city = s(j, "city");
            u.signature = s(j, "signature");
            u.anchor = s(j, "anchor");
            u.status = s(j, "status");
            u.liveStatus = s(j, "liveStatus");
            u.videoPrice = s(j, "videoPrice");
            u.voicePrice = s(j, "voicePrice");
            u.official = s(j, "official");
            u.experience = j.get("experience").getAsLong();
            u.beans = j.has("beans") ? j.get("beans").getAsLong() : 0;
            u.msgStatus = j.has("msgStatus") ? s(j, "msgStatus") : u.msgStatus;
            u.head = "files/head_" + u.userName + ".png";
            if (j.has("photos")) {
                for (JsonElement p : j.getAsJsonArray("photos")) {
                    String name = "photo_" + nextPhotoId + ".png";
                    putImage(name, p.getAsString(), 240, 320);
                    u.photos.add(Functions.o("id", String.valueOf(nextPhotoId++), "image", "files/" + name));
                }
            }
            if (j.has("labels")) {
                for (JsonElement l : j.getAsJsonArray("labels")) {
                    u.labels.add(l.getAsString());
                }
            }
            putImage("head_" + u.userName + ".png", s(j, "color"), 120, 120);
        }
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            JsonObject j = e.getAsJsonObject();
            Gift g = new Gift();
            g.id = s(j, "id");
            g.name = s(j, "name");
            g.type = s(j, "type");
            g.scenes = s(j, "scenes");
            g.price = j.get("price").getAsInt();
            gifts.put(g.id, g);
            putImage("gift_" + g.id + ".png", s(j, "color"), 64, 64);
        }
        for (JsonElement e : seed.getAsJsonArray("giftHistory")) {
            JsonObject j = e.getAsJsonObject();
            GiftRecord g = recordGift(s(j, "from"), s(j, "to"), s(j, "gift"), j.get("count").getAsInt(),
                    now - j.get("daysAgo").getAsLong() * 86400000L);
            book(users.get(g.to), false, g.amount * hostShare() / 10, "收到礼物 " + gifts.get(g.giftId).name).time = g.time;
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            JsonObject j = e.getAsJsonObject();
            follows.add(s(j, "from") + "\t" + s(j, "to"));
        }
        int i = 0;
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject j = e.getAsJsonObject();
            j.addProperty("pic", "files/banner_" + i + ".png");
            putImage("banner_" + i + ".png", s(j, "color"), 360, 120);
            banners.add(j);
            i++;
        }
        for (JsonElement e : seed.getAsJsonArray("visits")) {
            Visit v = new Visit();
            v.visitor = s(e.getAsJsonObject(), "from");
            v.target = s(e.getAsJsonObject(), "to");
            v.time = now - e.getAsJsonObject().get("daysAgo").getAsLong() * 86400000L;
            visits.add(v);
        }
        putImage("system.png", "#0382FF", 96, 96);
        // The released app's package (config app.url): a placeholder file that names its version.
        JsonObject app = config.getAsJsonObject("app");
        files.put(s(app, "url").substring("files/".length()), ("app " + s(app, "version")).getBytes(StandardCharsets.UTF_8));
        // The promotional video (config video_url): a plain three-second clip of one colour, bundled beside the seed.
        try (InputStream video = ServerState.class.getResourceAsStream("/promo.mp4")) {
            files.put("promo.mp4", CaiboServer.readAll(video));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            JsonObject j = e.getAsJsonObject();
            addNews(s(j, "to"), "", s(j, "type"), s(j, "text"));
            news.get(news.size() - 1).url = s(j, "url");
            news.get(news.size() - 1).time = now - j.get("hoursAgo").getAsLong() * 3600000L;
        }
        for (JsonElement e : seed.getAsJsonArray("calls")) {
            JsonObject j = e.getAsJsonObject();
            Call c = newCall(s(j, "caller"), s(j, "callee"), s(j, "type"));
            c.ended = now - j.get("hoursAgo").getAsLong() * 3600000L;
            c.connected = j.get("seconds").getAsLong() > 0 ? c.ended - j.get("seconds").getAsLong() * 1000 : 0;
            c.rejected = c.connected == 0;
            if (j.has("stars")) {
                ratings.add(new String[]{c.callee, c.caller, c.placeId, String.valueOf(j.get("stars").getAsInt() * 2)});
            }
        }
        for (JsonElement e : seed.getAsJsonArray("matchPool")) {
            matchPool.add(e.getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("reportReasons")) {
            reportReasons.add(e.getAsString());
        }
        homeFilter = seed.getAsJsonArray("homeFilter");
        rechargeValues = seed.getAsJsonArray("rechargeValues");
        for (JsonElement e : seed.getAsJsonArray("answerPrices")) {
            answerPrices.add(e.getAsInt());
        }
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A plain colour PNG stored under files/ (seed pictures: heads, flags, gifts, level badges, banners). */
    void putImage(String name, String color, int w, int h) {
        try {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.decode(color));
            g.fillRect(0, 0, w, h);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            files.put(name, out.toByteArray());
        } catch (Exception e) {
            // no image: the client shows its placeholder
        }
    }

    User newUser(String userName) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.userName = userName != null ? userName : "u" + u.id;
        u.fkid = String.valueOf(Integer.parseInt(u.id) + 1000000);
        u.created = System.currentTimeMillis();
        users.put(u.userName, u);
        return u;
    }

    /** Looks a user up by any of its keys: userName, nickName, numeric id, FKID or phone. */
    User find(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        User u = users.get(key);
        if (u != null) {
            return u;
        }
        for (User x : users.values()) {
            if (key.equals(x.nickName) || key.equals(x.id) || key.equals(x.fkid)) {
                return x;
            }
        }
        return null;
    }

    /** The server's time: the machine's, moved on by a test's CaiboServer.advanceClock. */
    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** A ringing call; its place id is also the number of the call's AV room, and its room is the callee's. */
    Call newCall(String caller, String callee, String type) {
        Call c = new Call();
        c.placeId = String.valueOf(200001 + calls.size());
        c.roomId = users.get(callee).id;
        c.caller = caller;
        c.callee = callee;
        c.type = type;
        c.created = now();
        calls.add(c);
        return c;
    }

    User byPhone(String phone) {
        for (User x : users.values()) {
            if (!phone.isEmpty() && phone.equals(x.phone)) {
                return x;
            }
        }
        return null;
    }

    String guestId(String deviceId) {
        String id = guests.get(deviceId);
        if (id == null) {
            id = String.valueOf(nextGuestId++);
            guests.put(deviceId, id);
        }
        return id;
    }

    /** A login: the user's older tokens and sessions (another device's) are no longer accepted. */
    String newToken(User u) {
        tokens.values().removeIf(u.userName::equals);
        sessions.values().removeIf(u.userName::equals);
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.userName);
        return t;
    }

    String newSession(User u) {
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(sid, u.userName);
        return sid;
    }

    String newCode(String phone, String nick) {
        SmsCode c = new SmsCode();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.nick = nick;
        c.time = System.currentTimeMillis();
        smsCodes.put(phone, c);
        return c.code;
    }

    /** True when the code matches the last one sent to the phone within 10 minutes; the code is used up. */
    boolean useCode(String phone, String code) {
        SmsCode c = smsCodes.get(phone);
        if (c == null || !c.code.equals(code) || System.currentTimeMillis() - c.time > 600000L) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    GiftRecord recordGift(String from, String to, String giftId, int count, long time) {
        GiftRecord r = new GiftRecord();
        r.from = from;
        r.to = to;
        r.giftId = giftId;
        r.count = count;
        r.amount = (long) gifts.get(giftId).price * count;
        r.time = time;
        giftLedger.add(r);
        return r;
    }

    /** Sum of gift values received (charm) or sent (wealth) by a user since a time. */
    long giftSum(String userName, boolean received, long since) {
        long sum = 0;
        for (GiftRecord r : giftLedger) {
            if (r.time >= since && userName.equals(received ? r.to : r.from)) {
                sum += r.amount;
            }
        }
        return sum;
    }

    /** Start of the ranking period: 0 today, 1 this week (from Monday), 2 this month, other = all time. */
    static long periodStart(String period) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        switch (period) {
            case "0":
                return c.getTimeInMillis();
            case "1":
                int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                c.add(Calendar.DAY_OF_MONTH, -back);
                return c.getTimeInMillis();
            case "2":
                c.set(Calendar.DAY_OF_MONTH, 1);
                return c.getTimeInMillis();
            default:
                return 0;
        }
    }

    boolean isFollowing(String follower, String followed) {
        return follows.contains(follower + "\t" + followed);
    }

    int countFollows(String userName, boolean fans) {
        int n = 0;
        for (String f : follows) {
            String[] p = f.split("\t");
            if (userName.equals(fans ? p[1] : p[0])) {
                n++;
            }
        }
        return n;
    }

    void addNews(String to, String from, String type, String text) {
        News n = new News();
        n.to = to;
        n.from = from;
        n.type = type;
        n.text = text;
        n.time = System.currentTimeMillis();
        news.add(n);
    }

    /** The level row reached with the given experience. */
    JsonObject level(long experience) {
        JsonObject best = levels.isEmpty() ? new JsonObject() : levels.get(0);
        for (JsonObject l : levels) {
            if (experience >= l.get("min").getAsLong()) {
                best = l;
            }
        }
        return best;
    }

    JsonObject country(String code) {
        for (JsonObject c : countries) {
            if (s(c, "code").equals(code)) {
                return c;
            }
        }
        return null;
    }

    RechargeOrder newOrder(String userName, String rmb, String way) {
        RechargeOrder o = new RechargeOrder();
        o.orderId = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
        o.userName = userName;
        o.rmb = rmb;
        o.way = way;
        for (JsonElement e : rechargeValues) {
            if (s(e.getAsJsonObject(), "RMB").equals(rmb)) {
                o.gold = Long.parseLong(s(e.getAsJsonObject(), "GOLD"));
            }
        }
        if (o.gold == 0) {
            o.gold = (long) (Double.parseDouble(rmb) * 10);
        }
        orders.put(o.orderId, o);
        return o;
    }

    /** Marks an unpaid order paid and credits its beans and experience. False when unknown or already paid. */
    boolean confirmOrder(String orderId) {
        RechargeOrder o = orders.get(orderId);
        if (o == null || o.paid) {
            return false;
        }
        o.paid = true;
        User u = users.get(o.userName);
        book(u, true, o.gold, "充值 " + o.rmb + "元").orderId = orderId;
        u.experience += (long) (Double.parseDouble(o.rmb) * 100);
        return true;
    }

    /** The hosts' share of what is paid to them: earnings in cents per coin = percent / 10. */
    int hostShare() {
        return Functions.num(s(config, "host_share_percent"), 50);
    }

    /** Changes a user's coins (gold) or earnings (cents) by amount and books the change in the ledger. */
    Flow book(User u, boolean gold, long amount, String reason) {
        if (gold) {
            u.beans += amount;
        } else {
            u.rmb += amount;
        }
        Flow f = new Flow();
        f.userName = u.userName;
        f.gold = gold;
        f.amount = amount;
        f.after = gold ? u.beans : u.rmb;
        f.reason = reason;
        f.time = System.currentTimeMillis();
        f.orderId = String.format("F%08d", flows.size() + 1);
        flows.add(f);
        return f;
    }
}
