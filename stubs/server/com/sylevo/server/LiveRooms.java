// Replacement server (stand-in for the product's backend): live rooms and their games. A host's room
// lives from getLiveRoomId (created) and startLiveRoom (live) to closeLiveRoom / dropOutRoom
// (closed); members enter and leave it with accessRoom, send likes, and grab the room's red packet
// in shares. The game pages of the product live on outside hosts; here each game of the seed is a
// plain page that this server serves under files/game_<code>.html, so the WebViews and their JS
// bridges load.
package com.sylevo.server;

import static com.sylevo.server.Functions.num;
import static com.sylevo.server.Functions.o;
import static com.sylevo.server.Functions.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sylevo.server.Functions.Req;
import com.sylevo.server.ServerState.GiftRecord;
import com.sylevo.server.ServerState.Room;
import com.sylevo.server.ServerState.User;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the live-room handlers on the shared ServerState: the constructor writes generated pages
 * and images into state.files, seeds started rooms (with their red packets) and ended recordings,
 * then registers each handler with f.on under its action name. Handlers find a room by its roomID
 * argument or else its placeID, and keep each member's entry time, viewers, likes and packet
 * shares on the Room. accessRoom calls notifyAll on the state, which wakes getRedPackage while it
 * waits up to two seconds for the caller's entry.
 */
class LiveRooms {

    private static final String[] MATCH = {"eventId", "radarId", "playId", "homeTeamName", "visitingTeamName",
            "homeTeamImage", "visitingTeamImage", "playStartTime"};

    private final Functions f;
    private final ServerState state;

    LiveRooms(Functions f) {
        this.f = f;
        this.state = f.state;
        for (JsonElement e : state.seed.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject();
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + s(g, "title") + "</title></head>"
                    + "<body><h1>" + s(g, "title") + "</h1></body></html>";
            state.files.put("game_" + s(g, "code") + ".html", page.getBytes(StandardCharsets.UTF_8));
        }
        state.putImage("official.png", "#1E88E5", 30, 15);
        for (JsonElement m : state.config.getAsJsonArray("lucky_multiples")) {
            state.putImage("lucky_" + m.getAsInt() + ".png", "#FFC107", 48, 48);
        }
        for (JsonElement e : state.seed.getAsJsonArray("liveRooms")) {
            JsonObject j = e.getAsJsonObject();
            Room r = newRoom(state.users.get(s(j, "anchor")), s(j, "type"), s(j, "title"), "now");
            r.cover = state.users.get(r.anchor).head;
            r.match.addProperty("playId", s(j, "playId"));
            start(r);
            if (j.has("packet")) {
                r.packetLeft = j.getAsJsonObject("packet").get("beans").getAsInt();
                r.packetShares = j.getAsJsonObject("packet").get("shares").getAsInt();
            }
        }
        // Shows that ended and were recorded: listed as replays (status "2") with their video, a plain clip like the promotional one.
        for (JsonElement e : state.seed.getAsJsonArray("recordings")) {
            JsonObject j = e.getAsJsonObject();
            Room r = newRoom(state.users.get(s(j, "anchor")), s(j, "type"), s(j, "title"), "now");
            r.started = System.currentTimeMillis() - j.get("hoursAgo").getAsLong() * 3600000L;
            r.closed = r.started + j.get("minutes").getAsLong() * 60000L;
            r.status = "2";
            r.video = "files/record_" + r.roomId + ".mp4";
            state.files.put("record_" + r.roomId + ".mp4", state.files.get("promo.mp4"));
            for (JsonElement v : j.getAsJsonArray("viewers")) {
                r.viewers.add(v.getAsString());
            }
        }
        for (String[] tag : new String[][]{{"entertainment", "#FF7043"}, {"game", "#66BB6A"}, {"match", "#42A5F5"}}) {
            state.putImage("tag_" + tag[0] + ".png", tag[1], 40, 16);
        }
        f.on(r -> game(r, r.count() > 3 ? r.arg(2, "gameType") : r.arg(2, "code"), ""), "getCommonGame");
        f.on(r -> game(r, r.arg(2, "lotteryId"), "?userId=" + r.arg(0, "userId")), "getGameUrl");
        f.on(this::list, "getLiveList");
        f.on(this::create, "getLiveRoomId");
        f.on(this::startRoom, "startLiveRoom");
        f.on(this::details, "getLiveDetails");
        f.on(this::access, "accessRoom");
        f.on(r -> o("code", r.me != null && r.me.banned ? "0001" : "0000", "message", ""), "roomHeartBeat");
        f.on(r -> o("code", room(r) != null && room(r).closed == 0 ? "0000" : "0001", "message", ""), "sendLiveHeartbeat");
        f.on(this::dropOut, "dropOutRoom");
        f.on(this::closeMember, "getLiveCloseMember");
        f.on(this::close, "closeLiveRoom");
        f.on(r -> "1".equals(s(state.config, "record_switch")) ? o("code", "0000", "message", "")
                : o("code", "0001", "message", "暂未开通录制"), "startLiveRecord");
        f.on(r -> remind(r, true), "setLiveReminder");
        f.on(r -> remind(r, false), "cancelLiveReminder");
        f.on(r -> o("code", "0000", "message", "", "data", notices()), "getLiveNotice");
        f.on(r -> o("code", r.me == null ? "0001" : "0000", "message", ""), "recordLiveEvent");
        f.on(this::likes, "sendGiftState");
        f.on(this::packetState, "getRedPackage");
        f.on(r -> grab(r, byPlace(r.arg(1, "pkgId"))), "getRedPacket");
        f.on(this::groupId, "getLiveGroupId");
        f.on(this::fansSupport, "getFansSupportList");
    }

    /** The page of a seeded game: getGameUrl's address carries a query (the room appends "&EggCode=..."), getCommonGame's none. */
    private JsonObject game(Req r, String code, String query) {
        JsonObject g = seededGame(code);
        return g == null ? o("code", "0001", "message", "游戏不存在") : o("code", "0000", "message", "", "title", s(g, "title"),
                "url", f.url("files/game_" + code + ".html" + query));
    }

    private JsonObject seededGame(String code) {
        for (JsonElement e : state.seed.getAsJsonArray("games")) {
            if (s(e.getAsJsonObject(), "code").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- rooms

    private Room newRoom(User anchor, String type, String title, String startTime) {
        Room r = new Room();
        r.roomId = state.nextRoomId++;
        r.placeId = "zb" + r.roomId;
        r.anchor = anchor.userName;
        r.type = type;
        r.title = title;
        r.startTime = startTime;
        r.created = System.currentTimeMillis();
        state.rooms.put(r.roomId, r);
        return r;
    }

    private void start(Room r) {
        JsonObject packet = state.config.getAsJsonObject("red_packet");
        r.started = System.currentTimeMillis();
        r.status = "0";
        r.packetLeft = packet.get("beans").getAsInt();
        r.packetShares = packet.get("shares").getAsInt();
    }

    private Room room(Req r) {
        return room(r, 0);
    }

    private Room byPlace(String placeId) {
        for (Room x : state.rooms.values()) {
            if (x.placeId.equals(placeId)) {
                return x;
            }
        }
        return null;
    }

    /** The room with the roomID argument (at the given position) or, failing that, the placeID. */
    private Room room(Req r, int roomIndex) {
        Room x = state.rooms.get(num(r.arg(roomIndex, "roomID"), -1));
        return x != null ? x : byPlace(r.arg(roomIndex + 1, "placeID"));
    }

    /** The room a member is in now (its latest accessRoom), live or waiting. */
    private Room roomOfMember(User u) {
        Room in = null;
        for (Room x : state.rooms.values()) {
            if (x.closed == 0 && x.members.containsKey(u.userName)) {
                in = x;
            }
        }
        return in;
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String duration(long ms) {
        long s = ms / 1000;
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** A room's list / details entry. */
    private JsonObject entry(Room r) {
        User a = state.users.get(r.anchor);
        JsonObject game = r.type.startsWith("game") ? seededGame(r.type.substring(r.type.lastIndexOf('_') + 1)) : null;
        JsonObject j = o("roomID", String.valueOf(r.roomId), "placeID", r.placeId, "user_name", a.userName, "nick_name", a.nickName,
                "anchorURL", f.url(a.head), "imageURL", f.url(r.cover.isEmpty() ? a.head : r.cover), "title", r.title,
                "content", r.content, "type", r.type, "status", r.status, "onlinenum", String.valueOf(r.closed > 0 ? r.viewers.size() : r.members.size()),
                "gameFlag", "", "city", a.city, "province", a.province,
                "startTime", "now".equals(r.startTime) ? time(r.started) : r.startTime, "videourl", f.url(r.video),
                "typeTag", f.url("files/tag_" + (r.type.startsWith("game") ? "game" : r.type) + ".png"),
                "game_type", game != null && !s(r.match, "playId").isEmpty() ? "1" : "0", "gameCode", game == null ? "" : s(game, "code"),
                "roomBg", f.url(a.head), "listBg", f.url(r.cover.isEmpty() ? a.head : r.cover), "titleIcon", f.url(a.head),
                "gameIcon", f.url(a.head), "liveFlag", r.closed == 0 && r.started > 0 ? "0" : "1");
        for (String k : MATCH) {
            j.addProperty(k, s(r.match, k));
        }
        return j;
    }

    /** getLiveList(pageSize, page, userKey, userName, pageStatus "attention" | "popular"): open rooms, the fullest first; the followed hosts' list adds their recorded shows. */
    private JsonObject list(Req r) {
        int pageSize = Math.max(1, num(r.arg(0, "pageSize"), 10));
        int page = Math.max(1, num(r.arg(1, "page"), 1));
        boolean attention = "attention".equals(r.arg(4, "pageStatus"));
        List<Room> open = new ArrayList<>();
        for (Room x : state.rooms.values()) {
            if ((x.closed == 0 && (x.started > 0 || !"now".equals(x.startTime)) || attention && !x.video.isEmpty())
                    && (!attention || r.me != null && state.isFollowing(r.me.userName, x.anchor))) {
                open.add(x);
            }
        }
        open.sort((x, y) -> y.members.size() != x.members.size() ? y.members.size() - x.members.size() : x.roomId - y.roomId);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(open.size(), page * pageSize); i++) {
            data.add(entry(open.get(i)));
        }
        return o("code", "0000", "message", "", "dataList", data);
    }

    /**
     * getLiveRoomId(userId, userName, startTime "now" | "yyyy-MM-dd HH:mm:ss", type, title, content, imageURL, match fields...):
     * the host's room, made anew unless one is still open; "now" rooms go live with startLiveRoom, others wait as a forecast.
     */
    private JsonObject create(Req r) {
        User me = r.me;
        if (me == null || !"1".equals(me.anchor)) {
            return o("code", "0001", "message", me == null ? "请先登录" : "您还没有开播权限");
        }
        if (r.arg(4, "title").trim().isEmpty()) {
            return o("code", "0001", "message", "请输入直播标题");
        }
        Room x = null;
        for (Room y : state.rooms.values()) {
            if (y.anchor.equals(me.userName) && y.closed == 0) {
                x = y;
            }
        }
        if (x == null || x.started > 0 && !"now".equals(r.arg(2, "startTime"))) {
            x = newRoom(me, r.arg(3, "type"), "", r.arg(2, "startTime"));
        }
        x.type = r.arg(3, "type");
        x.title = r.arg(4, "title").trim();
        x.content = r.arg(5, "content");
        x.cover = r.arg(6, "imageURL").startsWith(f.base) ? r.arg(6, "imageURL").substring(f.base.length()) : r.arg(6, "imageURL");
        for (String k : MATCH) {
            x.match.addProperty(k, r.params.has(k) ? r.params.get(k).getAsString() : "");
        }
        return o("code", "0000", "message", "", "data", o("roomID", String.valueOf(x.roomId), "placeID", x.placeId,
                "onetoone_place_id", ""));
    }

    /** startLiveRoom: the host's room goes live; a member entering a live room is answered that it is live. */
    private JsonObject startRoom(Req r) {
        Room x = room(r, 2);
        boolean host = x != null && r.me != null && x.anchor.equals(r.me.userName);
        if (x == null || r.me == null || x.closed > 0 || !host && x.started == 0) {
            return o("code", "0001", "message", "房间不存在");
        }
        if (x.started == 0) {
            start(x);
        }
        return o("code", "0000", "message", "");
    }

    private JsonObject details(Req r) {
        Room x = room(r);
        return x == null ? o("code", "0001", "message", "房间不存在") : o("code", "0000", "message", "", "dataList", entry(x));
    }

    /** accessRoom(userId, userName, anchorUserName, roomID, placeID, state "1" enter / "0" leave, ...). */
    private JsonObject access(Req r) {
        Room x = room(r, 3);
        User me = r.me;
        if (x == null || x.closed > 0) {
            return o("code", "0001", "message", "直播已结束");
        }
        User a = state.users.get(x.anchor);
        if (me != null && "1".equals(r.arg(5, "state"))) {
            x.members.putIfAbsent(me.userName, System.currentTimeMillis());
            state.notifyAll();
            if (me != a) {
                x.viewers.add(me.userName);
            }
        } else if (me != null) {
            leave(x, me.userName);
        }
        return o("code", "0000", "message", "", "data", o("derailsId", x.placeId, "remind", me != null && x.reminders.contains(me.userName) ? "1" : "0",
                "charm", String.valueOf(state.giftSum(a.userName, true, 0)), "id", a.fkid));
    }

    private void leave(Room x, String userName) {
        Long since = x.members.remove(userName);
        if (since != null && !userName.equals(x.anchor)) {
            state.watched.merge(userName + "\t" + x.anchor, System.currentTimeMillis() - since, Long::sum);
        }
    }

    private void end(Room x) {
        x.closed = System.currentTimeMillis();
        for (String m : new ArrayList<>(x.members.keySet())) {
            leave(x, m);
        }
    }

    /** The gifts the host received during the show, by gift. */
    private Map<String, Integer> showGifts(Room x) {
        Map<String, Integer> gifts = new LinkedHashMap<>();
        for (GiftRecord g : state.giftLedger) {
            if (g.to.equals(x.anchor) && g.time >= x.started && (x.closed == 0 || g.time <= x.closed)) {
                gifts.merge(g.giftId, g.count, Integer::sum);
            }
        }
        return gifts;
    }

    private long showGold(Room x) {
        long gold = 0;
        for (Map.Entry<String, Integer> g : showGifts(x).entrySet()) {
            gold += (long) state.gifts.get(g.getKey()).price * g.getValue();
        }
        return gold;
    }

    /** dropOutRoom: the host ends the show and gets its summary (length, viewers, likes, gold, gifts); a member just leaves. */
    private JsonObject dropOut(Req r) {
        Room x = room(r, 2);
        if (x == null || r.me == null) {
            return o("code", "0001", "message", "房间不存在");
        }
        if (!x.anchor.equals(r.me.userName)) {
            leave(x, r.me.userName);
            return o("code", "0001", "message", "");
        }
        if (x.closed == 0) {
            end(x);
        }
        JsonArray list = new JsonArray();
        int count = 0;
        for (Map.Entry<String, Integer> g : showGifts(x).entrySet()) {
            list.add(o("gift_img", f.url("files/gift_" + g.getKey() + ".png"), "gift_count", String.valueOf(g.getValue()),
                    "content", state.gifts.get(g.getKey()).name));
            count += g.getValue();
        }
        long likes = 0;
        for (long n : x.likes.values()) {
            likes += n;
        }
        return o("code", "0000", "message", "", "data", o("timeLength", duration(x.closed - x.started),
                "watchnum", String.valueOf(x.viewers.size()), "gift_amount", String.valueOf(likes),
                "game_amount", String.valueOf(showGold(x)), "gift_count", String.valueOf(count), "gift_list", list));
    }

    /** getLiveCloseMember: what a viewer sees of a show that ends (the host's close command may come first): the host, its length, viewers, gold. */
    private JsonObject closeMember(Req r) {
        Room x = room(r);
        if (x == null) {
            return o("code", "0001", "message", "房间不存在");
        }
        User a = state.users.get(x.anchor);
        return o("code", "0000", "message", "", "data", o("nick_name", a.nickName, "head", f.url(a.head),
                "timeLength", duration((x.closed > 0 ? x.closed : System.currentTimeMillis()) - x.started),
                "watchnum", String.valueOf(x.viewers.size()),
                "gold", String.valueOf(showGold(x))));
    }

    private JsonObject close(Req r) {
        Room x = room(r, 2);
        if (x == null || r.me == null || !x.anchor.equals(r.me.userName)) {
            return o("code", "0001", "message", "房间不存在");
        }
        end(x);
        return o("code", "0000", "message", "");
    }

    private JsonObject remind(Req r, boolean on) {
        Room x = room(r);
        if (x == null || r.me == null) {
            return o("code", "0001", "message", "房间不存在");
        }
        if (on) {
            x.reminders.add(r.me.userName);
        } else {
            x.reminders.remove(r.me.userName);
        }
        return o("code", "0000", "message", on ? "已设置提醒" : "已取消提醒");
    }

    private JsonArray notices() {
        JsonArray data = new JsonArray();
        for (JsonElement n : state.config.getAsJsonArray("live_notices")) {
            data.add(o("notice", n.getAsString()));
        }
        return data;
    }

    /** sendGiftState(likes so far, roomID, placeID): the member's like count in the room. */
    private JsonObject likes(Req r) {
        Room x = room(r, 1);
        if (x == null || r.me == null) {
            return o("code", "0001", "message", "房间不存在");
        }
        x.likes.put(r.me.userName, (long) num(r.arg(0, "roleType"), 0));
        return o("code", "0000", "message", "");
    }

    // ---------------------------------------------------------------- red packet

    /** Seconds a member still waits before opening the room's red packet. */
    private int wait(Room x, User u) {
        long waited = (System.currentTimeMillis() - x.members.get(u.userName)) / 1000;
        return (int) Math.max(0, state.config.getAsJsonObject("red_packet").get("wait").getAsInt() - waited);
    }

    /** getRedPackage(userName, "true" state / "false" open): the packet of the room the caller is in. */
    private JsonObject packetState(Req r) {
        Room x = r.me == null ? null : roomOfMember(r.me);
        // The room asks for its packet and enters (accessRoom) at the same time: the entry may come a moment later.
        for (long end = System.currentTimeMillis() + 2000; x == null && r.me != null && System.currentTimeMillis() < end; x = roomOfMember(r.me)) {
            try {
                state.wait(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (x == null || x.anchor.equals(r.me.userName)) {
            return o("code", "0001", "message", "不在直播间");
        }
        boolean open = x.packetShares > 0 && !x.grabbed.contains(r.me.userName);
        if ("true".equals(r.arg(1, "state"))) {
            return o("code", "0000", "message", "", "data", o("status", open ? "1" : "0",
                    "leftSeconds", open ? String.valueOf(Math.max(1, wait(x, r.me))) : "", "goldCount", ""));
        }
        if (open && wait(x, r.me) > 0) {
            return o("code", "0001", "message", "还没到时间哦");
        }
        return grab(r, x);
    }

    /** One share of the room's packet for the caller: an even part of what is left; "0620" once it is empty or taken. */
    private JsonObject grab(Req r, Room x) {
        if (x == null || r.me == null || x.closed > 0) {
            return o("code", "0001", "message", "红包不存在");
        }
        if (x.packetShares == 0 || !x.grabbed.add(r.me.userName)) {
            return o("code", "0620", "message", "手慢了，红包派完了");
        }
        int share = x.packetLeft / x.packetShares--;
        x.packetLeft -= share;
        state.book(r.me, true, share, "直播间红包");
        return o("code", "0000", "message", "", "data", o("status", "0", "leftSeconds", "", "goldCount", String.valueOf(share)));
    }

    // ---------------------------------------------------------------- game rooms, fans

    private JsonObject groupId(Req r) {
        for (Room x : state.rooms.values()) {
            if (x.closed == 0 && !r.arg(0, "playId").isEmpty() && r.arg(0, "playId").equals(s(x.match, "playId"))) {
                return o("code", "0000", "message", "", "data", o("groupID", "game_" + x.roomId));
            }
        }
        return o("code", "0001", "message", "游戏房间不存在");
    }

    /** getFansSupportList(userName, type "0" today's gifts, "1" all gifts, "2" shares, "3" watch time): the host's supporters. */
    private JsonObject fansSupport(Req r) {
        User host = state.find(r.arg(0, "userName"));
        String type = r.arg(1, "type");
        Map<String, Long> amount = new LinkedHashMap<>();
        if (host != null && ("0".equals(type) || "1".equals(type))) {
            long since = ServerState.periodStart("0".equals(type) ? "0" : "");
            for (GiftRecord g : state.giftLedger) {
                if (g.to.equals(host.userName) && g.time >= since) {
                    amount.merge(g.from, g.amount, Long::sum);
                }
            }
        } else if (host != null && "3".equals(type)) {
            // minutes watched; shares ("2") reach the room only, never this server, so that list stays empty
            for (Map.Entry<String, Long> w : state.watched.entrySet()) {
                if (w.getKey().endsWith("\t" + host.userName)) {
                    amount.put(w.getKey().substring(0, w.getKey().indexOf('\t')), (w.getValue() + 59999) / 60000);
                }
            }
        }
        JsonArray data = new JsonArray();
        amount.entrySet().stream().filter(en -> en.getValue() > 0).sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).limit(50)
                .forEach(en -> {
                    User u = state.users.get(en.getKey());
                    data.add(o("nickName", u.nickName, "head", f.url(u.head), "user_level",
                            f.url("files/lv_" + s(state.level(u.experience), "level") + ".png"), "amount", String.valueOf(en.getValue())));
                });
        return o("code", "0000", "message", "", "data", data);
    }
}
