// Replacement server (stand-in for the product's backend): the account's background calls. The
// app's background service beats and asks for news every minute; news not yet notified becomes
// one notification; the push switches belong to the account.
package com.sylevo.server;

import static com.sylevo.server.Functions.o;

import com.google.gson.JsonObject;

import com.sylevo.server.Functions.Req;
import com.sylevo.server.ServerState.News;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class Accounts {

    private static final String[] PUSH_SWITCHES = {"zj", "ssqkj", "sdkj", "qlckj", "qxckj", "dltkj", "pskj", "eekj",
            "zckj", "lcbqckj", "scjqkj"};

    private final ServerState state;
    private final Map<String, Long> heartbeats = new HashMap<>();          // userName -> last beat
    private final Set<News> notified = new HashSet<>();
    private final Map<String, JsonObject> pushSwitches = new HashMap<>();  // userName -> switches, all on at first

    Accounts(Functions f) {
        this.state = f.state;
        f.on(this::heartbeat, "saveOrUpdateLiveHeartbeat");
        f.on(this::checkNew, "checkNewMsg");
        f.on(this::pushStatus, "getPushStatus");
    }

    private JsonObject heartbeat(Req r) {
        if (r.me == null) {
            return o("code", "0001", "message", "请先登录");
        }
        Long last = heartbeats.put(r.me.userName, System.currentTimeMillis());
        return o("code", "0000", "message", "", "data", last == null ? "" : String.valueOf(last));
    }

    /** Counts the unread news (xtxx) and hands the newest one not yet notified as tencent_user_account_jms. */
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
        if (fresh != null) {
            notified.add(fresh);
            ServerState.User from = state.users.get(fresh.from);
            reply.add("tencent_user_account_jms", o("anchor_name", r.me.userName, "anchor_nick_name", r.me.nickName,
                    "content", fresh.text, "user_nick_name", from.nickName, "user_name", from.userName));
        }
        return reply;
    }

    private JsonObject pushStatus(Req r) {
        ServerState.User u = state.find(r.a(0, "userId"));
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
}
