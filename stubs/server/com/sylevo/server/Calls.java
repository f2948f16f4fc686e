// Replacement server (stand-in for the product's backend): 1-to-1 calls and the random match. A call
// is a record from getRoomId (ringing) to updateOneToOneEndRoom; the caller pays the callee's price
// per started minute through checkMoney type "1" (at connect and each minute after), and the callee
// earns its share. The media never pass through here (the Call SDK stand-in carries the signalling).
package com.sylevo.server;

import static com.sylevo.server.Functions.num;
import static com.sylevo.server.Functions.o;
import static com.sylevo.server.Functions.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.sylevo.server.Functions.Req;
import com.sylevo.server.ServerState.Call;
import com.sylevo.server.ServerState.User;

class Calls {

    private final Functions f;
    private final ServerState state;

    Calls(Functions f) {
        this.f = f;
        this.state = f.state;
        f.on(this::checkMoney, "checkMoney");
        f.on(this::roomId, "getRoomId");
        f.on(r -> ok(call(r.arg(3, "placeID")) != null ? "0000" : "0001", "通话不存在"), "postCall");
        f.on(this::createRoom, "createOneToOneRoom");
        f.on(this::checkCallStart, "checkCallStart");
        f.on(this::heart, "updateOneToOneHeart");
        f.on(this::end, "updateOneToOneEndRoom");
        f.on(this::reject, "rejectOneToOneCall");
        f.on(this::overData, "getLiveOverData");
        f.on(this::comment, "submitComment");
        f.on(this::enterPool, "enterPool");
        f.on(this::matchingUser, "getMatchingUser");
        f.on(r -> {
            state.matchPool.remove(r.me == null ? "" : r.me.userName);
            return ok("0000", "");
        }, "exitMatchPool");
    }

    private static JsonObject ok(String code, String message) {
        return o("code", code, "message", "0000".equals(code) ? "" : message, "data", o("type", ""));
    }

    Call call(String placeId) {
        for (Call c : state.calls) {
            if (c.placeId.equals(placeId)) {
                return c;
            }
        }
        return null;
    }

    private static int price(User callee, String callType) {
        return num("2".equals(callType) ? callee.voicePrice : callee.videoPrice, 0);
    }

    /** checkMoney(userName, peer, type, callType, roomID, placeID): "0" may the caller call; "1" charges one minute. */
    private JsonObject checkMoney(Req r) {
        User callee = state.find(r.arg(1, "peer"));
        if (r.me == null || callee == null) {
            return o("code", "0009", "message", "用户不存在");
        }
        String callType = r.arg(3, "callType");
        int price = price(callee, callType);
        JsonObject data = o("status", "1", "price_content", "", "videoPrice", callee.videoPrice, "voicePrice", callee.voicePrice,
                "msgPrice", s(state.config, "message_price"));
        if ("0".equals(r.arg(2, "type"))) {
            if ("-1".equals("2".equals(callType) ? callee.voiceStatus : callee.videoStatus)) {
                return o("code", "0006", "message", "对方已关闭" + ("2".equals(callType) ? "语音" : "视频") + "接听", "data", data);
            }
            return r.me.beans < price ? o("code", "0003", "message", "金豆不足", "data", data) : o("code", "0002", "message", "", "data", data);
        }
        Call c = call(r.arg(5, "placeID"));
        if (c == null || c.ended > 0) {
            return o("code", "0001", "message", "通话已结束", "data", data);
        }
        if (r.me.beans < price) {
            return o("code", "0005", "message", "金豆不足", "data", data);
        }
        connect(c);
        state.book(r.me, true, -price, "通话 " + callee.nickName);
        c.cost += price;
        long share = (long) price * num(s(state.config, "host_share_percent"), 50) / 10;
        state.book(callee, false, share, "通话收入 来自 " + r.me.nickName);
        c.earned += share;
        data.addProperty("status", r.me.beans < price ? "2" : "1");
        data.addProperty("price_content", "本次通话" + price + "金豆/分钟");
        return o("code", "0004", "message", "", "data", data);
    }

    private void connect(Call c) {
        if (c.connected == 0) {
            c.connected = state.now();
            state.users.get(c.callee).status = "3";
        }
    }

    /** getRoomId(peerUserId, peerName, ...): a new call from the signed-in user to the peer, ringing. */
    private JsonObject roomId(Req r) {
        User callee = state.find(r.arg(1, "userName"));
        if (r.me == null || callee == null) {
            return o("code", "0001", "message", "用户不存在");
        }
        Call c = state.newCall(r.me.userName, callee.userName, "1");
        return o("code", "0000", "message", "", "data", o("roomID", c.roomId, "placeID", c.placeId, "onetoone_place_id", c.placeId));
    }

    /** createOneToOneRoom(userName, peer, callType, roomID, placeID, tencentRoomId): "0001" while the callee is busy. */
    private JsonObject createRoom(Req r) {
        Call c = call(r.arg(4, "placeID"));
        if (c == null) {
            return ok("0002", "通话不存在");
        }
        for (Call other : state.calls) {
            if (other != c && other.ended == 0 && (other.callee.equals(c.callee) || other.caller.equals(c.callee))) {
                return ok("0001", "对方正忙");
            }
        }
        if ("3".equals(state.users.get(c.callee).status)) {
            return ok("0001", "对方正忙");
        }
        c.type = r.arg(2, "callType");
        return o("code", "0000", "message", "", "data", o("type", c.type));
    }

    /** checkCallStart(peer, userName, callType): the callee asks whether the caller's call stands; "1003" when it does not. */
    private JsonObject checkCallStart(Req r) {
        User caller = state.find(r.arg(0, "peer"));
        for (Call c : state.calls) {
            if (r.me != null && caller != null && c.callee.equals(r.me.userName) && c.caller.equals(caller.userName) && c.ended == 0) {
                connect(c);
                return ok("0000", "");
            }
        }
        return ok("1003", "通话已取消");
    }

    /** updateOneToOneHeart(userName, role, roomID, placeID): "0001" once the call has ended. */
    private JsonObject heart(Req r) {
        Call c = call(r.arg(3, "placeID"));
        return c == null || c.ended > 0 ? ok("0001", "通话已结束") : ok("0000", "");
    }

    /** updateOneToOneEndRoom(caller, callee, callType, roomID, placeID, tencentRoomId, endCode, endMsg). */
    private JsonObject end(Req r) {
        Call c = call(r.arg(4, "placeID"));
        if (c == null) {
            return ok("0001", "通话不存在");
        }
        if (c.ended == 0) {
            c.ended = state.now();
            c.endCode = r.arg(6, "endCode");
            if (c.connected > 0) {
                state.users.get(c.callee).status = "1";
            }
        }
        return ok("0000", "");
    }

    private JsonObject reject(Req r) {
        Call c = call(r.arg(2, "placeID"));
        if (c == null || r.me == null || !c.callee.equals(r.me.userName)) {
            return ok("0001", "通话不存在");
        }
        c.rejected = true;
        c.ended = state.now();
        return ok("0000", "");
    }

    /** getLiveOverData(caller, callee, roomID, placeID): duration, the caller's cost and the callee's earnings of that call. */
    private JsonObject overData(Req r) {
        Call c = call(r.arg(3, "placeID"));
        if (c == null) {
            return o("code", "0001", "message", "通话不存在");
        }
        User caller = state.users.get(c.caller);
        User callee = state.users.get(c.callee);
        long seconds = c.connected == 0 ? 0 : ((c.ended > 0 ? c.ended : state.now()) - c.connected) / 1000;
        return o("code", "0000", "message", "", "data", o("time", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60),
                "gold_amount", String.valueOf(c.cost), "user_unit", "金豆", "new_brick_amount", String.format("%.2f", c.earned / 100.0),
                "anchor_unit", "元", "type", c.type, "userName", caller.nickName, "userImg", f.url(caller.head),
                "anchorName", callee.nickName, "anchorImg", f.url(callee.head), "user_level", f.levelImage(r.me == caller ? callee : caller),
                "brick_amount", String.format("%.2f", callee.rmb / 100.0)));
    }

    /** submitComment(score 0..10, content, rated user, rater, roomID, placeID). */
    private JsonObject comment(Req r) {
        Call c = call(r.arg(5, "placeID"));
        User rated = state.find(r.arg(2, "anchorName"));
        if (c == null || rated == null || r.me == null) {
            return o("code", "0001", "message", "评价失败");
        }
        state.ratings.add(new String[]{rated.userName, r.me.userName, c.placeId, String.valueOf(num(r.arg(0, "score"), 0))});
        return o("code", "0000", "message", "评价成功", "data", "");
    }

    /** Share of the finished calls to the user that were answered, as the homepage shows it. */
    String answeringRate(User u) {
        int all = 0, answered = 0;
        for (Call c : state.calls) {
            if (c.callee.equals(u.userName) && c.ended > 0) {
                all++;
                answered += c.connected > 0 ? 1 : 0;
            }
        }
        return (all == 0 ? 0 : answered * 100 / all) + "%";
    }

    /** Mean of the stars the user was given after calls (scores are stars x 2). */
    String score(User u) {
        int n = 0, sum = 0;
        for (String[] rating : state.ratings) {
            if (rating[0].equals(u.userName)) {
                n++;
                sum += Integer.parseInt(rating[3]);
            }
        }
        return String.format("%.1f", n == 0 ? 0 : sum / 2.0 / n);
    }

    /** enterPool(userName): a user may dial matches (live_status "0"); a host waits for them ("1"). */
    private JsonObject enterPool(Req r) {
        User me = r.me;
        if (me == null) {
            return o("code", "0003", "message", "请先登录");
        }
        boolean host = "1".equals(me.anchor);
        if (host && "-1".equals(me.videoStatus)) {
            return o("code", "0001", "message", "请先开启一对一视频接听", "data", new JsonObject());
        }
        int cheapest = Integer.MAX_VALUE;
        JsonArray heads = new JsonArray();
        for (String name : state.matchPool) {
            cheapest = Math.min(cheapest, num(state.users.get(name).videoPrice, 0));
            heads.add(f.url(state.users.get(name).head));
        }
        if (!host && cheapest != Integer.MAX_VALUE && me.beans < cheapest) {
            return o("code", "0002", "message", "金豆不足，无法匹配", "data", new JsonObject());
        }
        if (host) {
            state.matchPool.add(me.userName);
        }
        return o("code", "0000", "message", "", "data", o("user_img", f.url(me.head), "imges_list", heads, "sex", me.sex,
                "live_status", host ? "1" : "0", "call_date", s(state.config, "match_call_seconds")));
    }

    /** getMatchingUser(userName): for a user, a waiting host who is not in a call; for a waiting host, its own price. */
    private JsonObject matchingUser(Req r) {
        User me = r.me;
        if (me == null) {
            return o("data", null);
        }
        if (state.matchPool.contains(me.userName)) {
            return o("data", o("user_price", "视频" + me.videoPrice + "金豆/分钟", "nick_name", me.nickName, "user_name", me.userName,
                    "user_id", me.fkid, "user_img", f.url(me.head), "user_level", f.levelImage(me)));
        }
        for (String name : state.matchPool) {
            User h = state.users.get(name);
            if (!"3".equals(h.status) && h != me) {
                return o("data", o("user_price", "视频" + h.videoPrice + "金豆/分钟", "nick_name", h.nickName, "user_name", h.userName,
                        "user_id", h.fkid, "user_img", f.url(h.head), "user_level", f.levelImage(h)));
            }
        }
        return o("data", null);
    }
}
