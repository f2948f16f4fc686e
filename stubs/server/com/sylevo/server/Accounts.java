// Replacement server (stand-in for the product's backend): the account's own calls. The app's
// background service beats and asks for news every minute; news not yet notified becomes one
// notification, and so does a followed host who went live since the last check; the push switches
// belong to the account; the password changes with the old one; the cash income page reads the
// earnings.
// A red packet of the seed waits, shown at each start (getLoginInfo), until its user's identity
// is complete (real name and phone), when its amount joins the user's earnings.
package com.sylevo.server;

import static com.sylevo.server.Functions.o;
import static com.sylevo.server.Functions.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sylevo.server.Functions.Req;
import com.sylevo.server.ServerState.News;
import com.sylevo.server.ServerState.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Accounts {

    private static final String[] PUSH_SWITCHES = {"zj", "ssqkj", "sdkj", "qlckj", "qxckj", "dltkj", "pskj", "eekj",
            "zckj", "lcbqckj", "scjqkj"};

    private final ServerState state;
    private final Map<String, Long> heartbeats = new HashMap<>();          // userName -> last beat
    private final Set<News> notified = new HashSet<>();
    private final Map<String, Long> checks = new HashMap<>();              // userName -> last check
    private final Map<String, JsonObject> pushSwitches = new HashMap<>();  // userName -> switches, all on at first
    private final List<JsonObject> redPackets = new ArrayList<>();         // {to, amount}, removed once paid

    Accounts(Functions f) {
        this.state = f.state;
        for (JsonElement e : state.seed.getAsJsonArray("redPackets")) {
            redPackets.add(e.getAsJsonObject());
        }
        f.on(this::heartbeat, "saveOrUpdateLiveHeartbeat");
        f.on(this::checkNew, "checkNewMsg");
        f.on(this::pushStatus, "getPushStatus");
        f.on(this::changePassword, "changePassword");
        f.on(this::cashIncome, "sendChannelEvent");
    }

    private JsonObject heartbeat(Req r) {
        if (r.me == null) {
            return o("code", "0001", "message", "请先登录");
        }
        Long last = heartbeats.put(r.me.userName, System.currentTimeMillis());
        return o("code", "0000", "message", "", "data", last == null ? "" : String.valueOf(last));
    }

    /**
     * Counts the unread news (xtxx) and hands the newest one not yet notified as tencent_user_account_jms, and a
     * followed host's room that went live since the last check as uriMsg.
     */
    private JsonObject checkNew(Req r) {
        JsonObject reply = o("xtxx", 0);
        if (r.me == null) {
            return reply;
        }
        int unread = 0;
        News fresh = null;
        for (News n : state.news) {
            if (n.to.equals(r.me.userName) && !n.read) {
                unread++;
                fresh = notified.contains(n) || state.users.get(n.from) == null ? fresh : n;
            }
        }
        reply.addProperty("xtxx", unread);
        Long last = checks.put(r.me.userName, System.currentTimeMillis());
        for (ServerState.Room x : state.rooms.values()) {
            if (last != null && x.started > last && x.closed == 0 && state.isFollowing(r.me.userName, x.anchor)) {
                reply.add("uriMsg", o("uriTitle", state.users.get(x.anchor).nickName + "开播了：" + x.title,
                        "uri", o("type", "zb", "roomID", String.valueOf(x.roomId), "placeID", x.placeId)));
            }
        }
        if (fresh != null) {
            notified.add(fresh);
            User from = state.users.get(fresh.from);
            reply.add("tencent_user_account_jms", o("anchor_name", r.me.userName, "anchor_nick_name", r.me.nickName,
                    "content", fresh.text, "user_nick_name", from.nickName, "user_name", from.userName));
        }
        return reply;
    }

    private JsonObject pushStatus(Req r) {
        User u = state.find(r.arg(0, "userId"));
        if (u == null) {
            return o("code", "0001", "message", "用户不存在");
        }
        return pushSwitches.computeIfAbsent(u.userName, k -> {
            JsonObject all = new JsonObject();
            for (String name : PUSH_SWITCHES) {
                all.addProperty(name, "1");
            }
            return all;
        });
    }

    /** changePassword(userName, oldPassword, newPassword): the old one must match, the new one have 6 to 16 characters. */
    private JsonObject changePassword(Req r) {
        if (r.me == null) {
            return o("code", "0001", "message", "请先登录");
        }
        if (!r.me.passwordHash.equals(ServerState.hash(r.arg(1, "oldPassword")))) {
            return o("code", "0001", "message", "原密码错误");
        }
        String password = r.arg(2, "newPassword");
        if (password.length() < 6 || password.length() > 16) {
            return o("code", "0001", "message", "密码长度应为6到16位");
        }
        r.me.passwordHash = ServerState.hash(password);
        return o("code", "0000", "message", "密码修改成功");
    }

    /** sendChannelEvent(userName), the cash income page: the earnings balance and all that was ever earned (yuan). */
    private JsonObject cashIncome(Req r) {
        if (r.me == null) {
            return o("code", "0001", "message", "请先登录");
        }
        long earned = 0;
        for (ServerState.Flow flow : state.flows) {
            earned += flow.userName.equals(r.me.userName) && !flow.gold && flow.amount > 0 ? flow.amount : 0;
        }
        return o("code", "0000", "message", "", "data", o("my_balances", Wallet.yuan(r.me.rmb),
                "has_cash", earned > 0 ? "1" : "0", "my_income_e", Wallet.yuan(earned)));
    }

    /** The user's waiting red packet as getLoginInfo's hongbaoMsg (return type "2": the identity check), or null. */
    JsonObject redPacket(User u) {
        for (JsonObject p : redPackets) {
            if (s(p, "to").equals(u.userName)) {
                return o("code", "0000", "type", "1", "showtype", "1", "state", "0", "buttonInfo", "立即领取",
                        "awardInfo", "恭喜您获得" + s(p, "amount") + "元现金红包，完善并确认身份信息后即可领取",
                        "function", o("returnType", "2", "topicID", "", "lotteryID", ""));
            }
        }
        return null;
    }

    /** Pays the user's waiting red packets into the earnings once the identity is complete. */
    void payRedPackets(User u) {
        if (!u.authenticated || u.phone.isEmpty()) {
            return;
        }
        for (Iterator<JsonObject> i = redPackets.iterator(); i.hasNext(); ) {
            JsonObject p = i.next();
            if (s(p, "to").equals(u.userName)) {
                state.book(u, false, Math.round(Double.parseDouble(s(p, "amount")) * 100), "红包");
                i.remove();
            }
        }
    }

    /** The seed's user type of the account ("M" or "W" for a station), "0" for everyone else. */
    String userType(User u) {
        for (JsonElement e : state.seed.getAsJsonArray("users")) {
            if (s(e.getAsJsonObject(), "userName").equals(u.userName) && e.getAsJsonObject().has("usertype")) {
                return s(e.getAsJsonObject(), "usertype");
            }
        }
        return "0";
    }
}
