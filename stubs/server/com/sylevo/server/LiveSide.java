// Replacement server (stand-in for the product's backend): the remaining live-side calls. A host's
// bill, the gift and game-bet records, a room's game winners and a won bet's reward gifts, followers,
// shielded users, the tasks, the invite draw and the hot-fix patch, each computed from the stored
// state (the seed adds game bets, invites and a patch).
package com.sylevo.server;

import static com.sylevo.server.Functions.fail;
import static com.sylevo.server.Functions.num;
import static com.sylevo.server.Functions.o;
import static com.sylevo.server.Functions.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sylevo.server.Functions.Req;
import com.sylevo.server.ServerState.GiftRecord;
import com.sylevo.server.ServerState.User;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class LiveSide {

    private final Functions f;
    private final ServerState state;
    /** Game bets, oldest first: user, game ("0001" horse race, "0002" guess the ball), host of the room, ... */
    final List<JsonObject> bets = new ArrayList<>();
    /** The prizes of each inviter's draws, in draw order. */
    private final Map<String, List<String>> draws = new HashMap<>();
    /** "user\ttask" once a task's reward was paid. */
    private final Set<String> claimed = new HashSet<>();
    private final Random random = new Random();

    LiveSide(Functions f) {
        this.f = f;
        this.state = f.state;
        long now = System.currentTimeMillis();
        for (JsonElement e : state.seed.getAsJsonArray("gameBets")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("time", now - b.get("daysAgo").getAsLong() * 86400000L);
            bets.add(b);
        }
        for (JsonElement e : state.seed.getAsJsonArray("invites")) {
            state.users.get(s(e.getAsJsonObject(), "invitee")).inviteCode = s(e.getAsJsonObject(), "inviter");
        }
        JsonObject patch = state.seed.getAsJsonObject("patch");
        state.files.put("patch_" + s(patch, "version") + ".apatch",
                ("patch " + s(patch, "version")).getBytes(StandardCharsets.UTF_8));
        f.on(this::liveBill, "getLiveBill");
        f.on(this::giftRecords, "getGiftRecordList");
        f.on(this::betRecords, "getHorseBetRecord", "getGuessBallRecord");
        f.on(this::gameBonus, "getGameBonus");
        f.on(this::livingReward, "getLivingReward");
        f.on(this::fans, "getFansList");
        f.on(this::shielded, "getShieldMerchantList");
        f.on(this::tasks, "getLiveTasks");
        f.on(this::receiveHome, "getReceiveHome");
        f.on(this::draw, "startDraw");
        f.on(r -> o("version", s(patch, "version"), "downLoad_url",
                f.url("files/patch_" + s(patch, "version") + ".apatch")), "repairPatch");
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static <T> List<T> page(List<T> all, int page, int pageSize) {
        int from = Math.min(all.size(), (Math.max(page, 1) - 1) * Math.max(pageSize, 1));
        return all.subList(from, Math.min(all.size(), from + Math.max(pageSize, 1)));
    }

    /** Received gifts (count and gold) and the gold bet in the rooms of this host. */
    private JsonObject liveBill(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        long count = 0;
        for (GiftRecord g : state.giftLedger) {
            count += g.to.equals(r.me.userName) ? g.count : 0;
        }
        long bet = 0;
        for (JsonObject b : bets) {
            bet += s(b, "host").equals(r.me.userName) ? num(s(b, "amount"), 0) : 0;
        }
        return o("code", "0000", "message", "", "data", o("count", String.valueOf(count),
                "sum", String.valueOf(state.giftSum(r.me.userName, true, 0)), "amount", String.valueOf(bet)));
    }

    /** getGiftRecordList(userName, type "1" received / "2" sent, pageSize, page), newest first. */
    private JsonObject giftRecords(Req r) {
        User u = state.find(r.arg(0, "userName"));
        if (u == null) {
            return fail("0001", "用户不存在");
        }
        boolean received = "1".equals(r.arg(1, "type"));
        List<GiftRecord> mine = new ArrayList<>();
        for (GiftRecord g : state.giftLedger) {
            if (u.userName.equals(received ? g.to : g.from)) {
                mine.add(0, g);
            }
        }
        mine.sort((x, y) -> Long.compare(y.time, x.time));
        JsonArray data = new JsonArray();
        for (GiftRecord g : page(mine, num(r.arg(3, "page"), 1), num(r.arg(2, "pageSize"), 20))) {
            data.add(o("nickName", state.users.get(received ? g.from : g.to).nickName, "giftName",
                    state.gifts.get(g.giftId).name, "count", String.valueOf(g.count),
                    "amount", String.valueOf(g.amount), "time", time(g.time)));
        }
        return o("code", "0000", "message", "", "data", data);
    }

    /** getHorseBetRecord / getGuessBallRecord(userName, gameType, pageSize, page): the user's bets, newest first. */
    private JsonObject betRecords(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject b : bets) {
            if (s(b, "user").equals(r.me.userName) && s(b, "game").equals(r.arg(1, "gameType"))) {
                mine.add(0, b);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject b : page(mine, num(r.arg(3, "page"), 1), num(r.arg(2, "pageSize"), 20))) {
            String status = s(b, "status");
            data.add(o("create_time", time(b.get("time").getAsLong()), "issue", s(b, "issue"), "amount", s(b, "amount"),
                    "bonus_amount", "1".equals(status) ? s(b, "bonus") : "0", "bonus_status", status,
                    "bonus_status_explain", "1".equals(status) ? "已中奖" : "0".equals(status) ? "未中奖" : "待开奖",
                    "home_name", s(b, "home"), "away_name", s(b, "away"), "play_type_code", s(b, "play"),
                    "play_type_code_explain", s(b, "playName"), "content", s(b, "content"),
                    "title", s(b, "home").isEmpty() ? "直播赛马" : s(b, "home") + " VS " + s(b, "away"),
                    "agint_order_id", s(b, "order")));
        }
        return o("code", "0000", "message", "", "data", data);
    }

    /** getGameBonus(roomID, placeID, gameType, lastIssue): the bets won on the room's game (12 is the horse race "0001") in this host's room after that issue, newest first. */
    private JsonObject gameBonus(Req r) {
        ServerState.Room room = state.rooms.get(num(r.arg(0, "roomID"), -1));
        String game = "12".equals(r.arg(2, "gameType")) ? "0001" : "13".equals(r.arg(2, "gameType")) ? "0007" : "16".equals(r.arg(2, "gameType")) ? "0008" : "";
        List<JsonObject> won = new ArrayList<>();
        for (JsonObject b : bets) {
            if (room != null && s(b, "host").equals(room.anchor) && s(b, "game").equals(game) && "1".equals(s(b, "status"))
                    && num(s(b, "issue"), 0) > num(r.arg(3, "lastIssue"), 0)) {
                won.add(b);
            }
        }
        won.sort((x, y) -> num(s(y, "issue"), 0) - num(s(x, "issue"), 0));
        JsonArray data = new JsonArray();
        for (JsonObject b : won) {
            User u = state.users.get(s(b, "user"));
            data.add(o("issue", s(b, "issue"), "nick_name", u.nickName, "amount", s(b, "bonus"), "user_level", f.levelImage(u),
                    "official", f.officialBadge(u)));
        }
        return o("code", "0000", "message", "", "data", data);
    }

    /** getLivingReward(userName, orderId, gameId): for the caller's bet of that order that won, the live gifts its bonus covers, to reward the host with. */
    private JsonObject livingReward(Req r) {
        for (JsonObject b : bets) {
            if (r.me != null && s(b, "user").equals(r.me.userName) && !r.arg(1, "orderId").isEmpty() && s(b, "order").equals(r.arg(1, "orderId"))
                    && (r.arg(2, "gameId").isEmpty() || s(b, "game").equals(r.arg(2, "gameId"))) && "1".equals(s(b, "status"))) {
                JsonArray gifts = new JsonArray();
                for (ServerState.Gift g : state.gifts.values()) {
                    if (g.price <= num(s(b, "bonus"), 0) && g.in("2")) {
                        gifts.add(f.giftItem(g));
                    }
                }
                return o("code", "0000", "message", "", "giftInfo", gifts);
            }
        }
        return fail("0001", "暂无奖励");
    }

    /** getFansList(userName, page, pageSize): who follows the user, with whether the user follows back. */
    private JsonObject fans(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        List<User> fans = new ArrayList<>();
        for (String follow : state.follows) {
            String[] p = follow.split("\t");
            if (p[1].equals(r.me.userName)) {
                fans.add(state.users.get(p[0]));
            }
        }
        JsonArray data = new JsonArray();
        for (User u : page(fans, num(r.arg(1, "page"), 1), num(r.arg(2, "pageSize"), 20))) {
            data.add(o("nickName", u.nickName, "signature", u.signature,
                    "isfollow", state.isFollowing(r.me.userName, u.userName) ? "1" : "0"));
        }
        return o("code", "0000", "message", "", "data", data);
    }

    /** getShieldMerchantList(userName, pageSize, page): the users on this account's blacklist. */
    private JsonObject shielded(Req r) {
        if (r.me == null) {
            return o("status", "0001", "message", "请先登录");
        }
        List<User> list = new ArrayList<>();
        for (String b : state.blacklist) {
            String[] p = b.split("\t");
            if (p[0].equals(r.me.userName)) {
                list.add(state.users.get(p[1]));
            }
        }
        JsonArray data = new JsonArray();
        for (User u : page(list, num(r.arg(2, "page"), 1), num(r.arg(1, "pageSize"), 20))) {
            data.add(o("nickName", u.nickName, "signature", u.signature));
        }
        return o("status", "0000", "message", "", "shieldList", data);
    }

    /** T001: a signature on the profile; T002: a paid recharge. A finished task pays its reward once, then reads "1". */
    private JsonObject tasks(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        boolean paid = false;
        for (ServerState.RechargeOrder order : state.orders.values()) {
            paid |= order.paid && order.userName.equals(r.me.userName);
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            boolean done = "T001".equals(s(t, "code")) ? !r.me.signature.isEmpty() : paid;
            if (done && claimed.add(r.me.userName + "\t" + s(t, "code"))) {
                state.book(r.me, true, t.get("reward").getAsLong(), "任务奖励 " + s(t, "title"));
            }
            data.add(o("code", s(t, "code"), "title", s(t, "title"), "introduction", s(t, "introduction"),
                    "status", done ? "1" : "0"));
        }
        return o("code", "0000", "message", "", "data", data);
    }

    private List<User> invitees(User inviter) {
        List<User> list = new ArrayList<>();
        for (User u : state.users.values()) {
            if (inviter.userName.equals(u.inviteCode)) {
                list.add(u);
            }
        }
        return list;
    }

    private List<String> drawsOf(User u) {
        List<String> list = draws.get(u.userName);
        if (list == null) {
            draws.put(u.userName, list = new ArrayList<>());
        }
        return list;
    }

    /** getReceiveHome(userName, userId, pageSize, page): each invited friend gives one draw; a drawn one shows its prize. */
    private JsonObject receiveHome(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        List<User> invited = invitees(r.me);
        List<String> won = drawsOf(r.me);
        int pageSize = num(r.arg(2, "pageSize"), 20);
        int page = num(r.arg(3, "page"), 1);
        JsonArray list = new JsonArray();
        int i = (Math.max(page, 1) - 1) * pageSize;
        for (User u : page(invited, page, pageSize)) {
            list.add(o("name", u.nickName, "inviteDate", time(u.created).substring(0, 10),
                    "amount", i < won.size() ? won.get(i) + "元" : "待抽奖"));
            i++;
        }
        JsonArray bonus = new JsonArray();
        for (JsonElement key : state.seed.getAsJsonArray("drawPrizes")) {
            bonus.add(o("key", key.getAsString()));
        }
        return o("inviteList", list, "bonusList", bonus, "number", String.valueOf(invited.size() - won.size()));
    }

    /** startDraw(userName, userId): one of the eight prizes, paid to the earnings (yuan, kept in cents). */
    private JsonObject draw(Req r) {
        if (r.me == null) {
            return o("status", "0001", "message", "请先登录");
        }
        List<String> won = drawsOf(r.me);
        int left = invitees(r.me).size() - won.size();
        if (left <= 0) {
            return o("status", "0002", "message", "您还没有抽奖机会", "number", "0", "key", "");
        }
        JsonArray prizes = state.seed.getAsJsonArray("drawPrizes");
        String key = prizes.get(random.nextInt(prizes.size())).getAsString();
        won.add(key);
        state.book(r.me, false, num(key, 0) * 100L, "邀请抽奖");
        return o("status", "0000", "message", "恭喜您获得" + key + "元彩金", "number", String.valueOf(left - 1), "key", key);
    }
}
