// Replacement server (stand-in for the product's backend): the dispatcher. Maps each "function"
// name of a JSON call (the CaiboApi method name) to a handler that computes its reply from
// ServerState, and answers the binary LotteryService requests and the uploads.
package com.sylevo.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import com.sylevo.server.ServerState.GiftRecord;
import com.sylevo.server.ServerState.News;
import com.sylevo.server.ServerState.User;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Functions {

    interface Handler {
        JsonObject run(Req r);
    }

    /** One JSON call: the function name, its params (in argument order) and the envelope's credentials. */
    static class Req {
        String fn, userName, token, sessionId;
        JsonObject params;
        User me;

        /** The param of that name, else the one at that argument position, as text ("" when absent). */
        String arg(int index, String name) {
            JsonElement e = params.get(name);
            if (e == null) {
                int i = 0;
                for (Map.Entry<String, JsonElement> en : params.entrySet()) {
                    if (i++ == index) {
                        e = en.getValue();
                    }
                }
            }
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int count() {
            return params.size();
        }
    }

    /** Calls that need no signed-in session (the rest answer {"security_code":"0"} to a stale token). */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("unLogin", "getUnLoginData", "getVerifyCode",
            "sendVerifyCode", "fastLogin", "login", "register", "forgetPassword", "checkNickName", "ssoUnionLogin"));

    final ServerState state;
    private Calls calls;
    private Accounts accounts;
    volatile String base = "http://127.0.0.1:8080/";
    private final Map<String, Handler> handlers = new HashMap<>();
    Sports sports;
    LiveSide liveSide;
    private final java.util.Random random = new java.util.Random();
    private final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();

    Functions(ServerState state) {
        this.state = state;
        // guests and app start
        on(r -> guest(r), "unLogin", "getUnLoginData");
        on(r -> o("code", "0000", "is_repair", s(state.config, "is_repair"), "show_invite", s(state.config, "show_invite")), "getRepairStatus");
        on(r -> s(state.config, "video_url").isEmpty() ? o("code", "0001", "message", "暂无视频", "data", "")
                : o("code", "0000", "data", url(s(state.config, "video_url"))), "getVideoUrl");
        on(r -> o("code", "0000", "data", state.homeFilter), "getHomeListFilter");
        on(this::oneToOneList, "getLiveOneToOneList");
        on(this::banners, "getLiveBannerList", "getBannerList");
        on(this::rankList, "getRankList");
        on(this::answerPrices, "getAnswerPriceList");
        on(this::hotCountries, "getHotCountryList");
        on(this::checkUpdate, "checkUpdate");
        // account and session
        on(this::verifyCode, "getVerifyCode", "sendVerifyCode");
        on(this::fastLogin, "fastLogin");
        on(this::login, "login");
        on(this::register, "register");
        on(this::forgetPassword, "forgetPassword");
        on(r -> state.find(r.arg(0, "loginName")) != null || state.byPhone(r.arg(0, "loginName")) != null
                ? o("code", "0000", "message", "已注册") : o("code", "0001", "message", "该账号未注册"), "checkNickName");
        on(this::checkNickname, "checkNickname");
        on(this::completeUserInfo, "completeUserInfo");
        on(this::loginInfo, "getLoginInfo", "getLoginSaveData");
        on(this::userLevel, "getUserLevel", "getFLUserLevelInfo");
        on(r -> o("code", "0000", "message", ""), "getJmsMessage", "submitJmsId", "reportJmsMessage");
        // profile and social
        on(this::liveUserInfo, "getLiveUserInfo");
        on(this::homepage, "getLiveHomepage");
        on(this::infoByNickname, "getInfoByNickname");
        on(this::searchPeople, "searchPeople");
        on(this::addFollow, "addFollow", "addConcernAnchors");
        on(this::toggleFollow, "follow", "toggleFollow", "getAttentionStatus");
        on(r -> followList(r, false), "getMyConcernList");
        on(r -> followList(r, true), "getMyFansList");
        on(this::blacklist, "getBlacklist");
        on(this::toggleBlock, "blockUser", "setLiveBlacklist");
        on(this::latestNews, "getLatestNews");
        on(this::ignoreNews, "ignoreNews", "ignoreUnreadNews");
        on(this::newsList, "getNewsList");
        // money, gifts, settings
        on(this::everydayLogin, "getEverydayLoginInfo");
        on(this::gainEverydayLogin, "gainEverydayLoginMoney");
        on(this::answerSetting, "updateAnswerSetting");
        on(this::giftList, "getGiftList", "getLiveGiftList");
        on(this::giveGift, "giveGift", "sendGift");
        on(this::goldenMoney, "getGoldenMoney", "getUserGoldAmount");
        on(r -> o("code", "0000", "dataList_a", state.rechargeValues), "getRechargeValues");
        on(this::rechargeFirst, "getLiveRechargeFirst");
        on(r -> r.me == null ? fail("0001", "请先登录") : o("code", "0000", "message", "", "data",
                o("has_cash", r.me.rmb > 0 ? "1" : "0")), "getMine");
        on(this::saveLeavePhone, "saveLeavePhone");
        // own profile
        on(this::personalInfo, "getPersonalInfo");
        on(this::completeInfo, "completeInfo");
        on(this::setHead, "updateUserImage", "updateHeadUrl", "updateUserHeadImage");
        on(this::updatePhotos, "updatePhotos");
        // homepage extras, reports
        on(this::labels, "getUserLabels");
        on(this::photos, "getUserPhotos");
        on(this::visitors, "getVisitors");
        on(this::pageVisitors, "getPageVisitors");
        on(this::reportReasons, "getReportList", "getLiveReportList");
        on(this::report, "reportUser", "reportLiveRoom");
        // third-party accounts, phone binding, real name, pay password
        on(this::ssoLogin, "ssoUnionLogin");
        on(this::accountBind, "checkAccountBind");
        on(this::bindOrUnbind, "bindOrUnbindAccount");
        on(this::bindMobile, "bindMobile");
        on(r -> o("code", "0000", "message", "", "data", state.config.getAsJsonArray("certificate_types")), "getCertificateTypes");
        on(this::authenticate, "authenticate");
        on(this::authenticationData, "getAuthenticationData");
        on(r -> r.me == null ? fail("0001", "请先登录") : o("code", "0000", "message", "", "data", r.me.authenticated ? "0" : "1"),
                "getIsFLAuthentication", "queryRealNameStatus");
        on(r -> r.me == null ? fail("0001", "请先登录") : o("code", "0000", "message", "", "data",
                r.me.payPasswordHash.isEmpty() ? "0" : "1"), "querySecretStatus");
        on(this::setPayPassword, "setPayPassword");
        on(r -> o("code", "0000", "message", "", "data", s(state.config, "withdraw_switch")), "queryWithdrawalSwitch");
        on(r -> o("code", "0000", "message", "", "data", o("jindouRatio", s(state.config, "exchange_ratio"))), "getMoneyChangeRatio");
        on(this::exchangeBean, "exchangeBean");
        // anchors, rooms' people, paid messages, lucky gifts
        on(this::concernLiveList, "getConcernLiveList", "getRecommendConcernList");
        on(r -> state.find(r.arg(0, "anchorUserName")) == null ? fail("0001", "用户不存在") : o("code", "0000", "message", "",
                "data", String.valueOf(state.giftSum(state.find(r.arg(0, "anchorUserName")).userName, true, 0))), "getCharm");
        on(this::roomMembers, "getRoomMembers");
        on(this::messagePrice, "getMessagePrice");
        on(this::luckyMost, "getLuckyMost");
        // "I want to be popular" (anchor application)
        on(this::popularState, "getPopularState");
        on(this::submitPopular, "submitPopularInfo");
        on(r -> items(state.config.getAsJsonArray("education")), "getEducationItems");
        on(r -> items(state.config.getAsJsonArray("languages")), "getNativeLanguageItems", "getPopularLanguages");
        new LiveRooms(this);
        liveSide = new LiveSide(this);
        calls = new Calls(this);
        accounts = new Accounts(this);
        new Wallet(this);
        sports = new Sports(this);
    }

    /** The address the server answers on; the files that name it are made again. */
    void setBase(String base) {
        this.base = base;
        sports.publishFeed();
    }

    void on(Handler h, String... names) {
        for (String n : names) {
            handlers.put(n, h);
        }
    }

    // ---------------------------------------------------------------- plumbing

    String call(String accessSecretData) {
        JsonObject env;
        try {
            env = new JsonParser().parse(accessSecretData).getAsJsonObject();
        } catch (RuntimeException e) {
            return gson.toJson(o("code", "9999", "message", "bad request"));
        }
        Req r = new Req();
        r.fn = ServerState.s(env, "function");
        r.userName = ServerState.s(env, "userName");
        r.token = ServerState.s(env, "accesstoken");
        r.sessionId = ServerState.s(env, "sessionId");
        r.params = env.has("params") && env.get("params").isJsonObject() ? env.getAsJsonObject("params") : new JsonObject();
        Handler h = handlers.get(r.fn);
        if (h == null) {
            return gson.toJson(o("code", "9999", "message", "unknown function"));
        }
        synchronized (state) {
            String owner = state.tokens.get(r.token);
            if (!r.userName.isEmpty() && !OPEN.contains(r.fn) && !r.userName.equals(owner)) {
                return gson.toJson(o("security_code", "0"));
            }
            r.me = owner == null ? null : state.users.get(owner);
            return gson.toJson(h.run(r));
        }
    }

    /** Binary request: short code + writeUTF fields; reply short code + body, 3000 = error. */
    byte[] binary(String sid, DataInputStream in) throws IOException {
        short code = in.readShort();
        synchronized (state) {
            if (code == 1560) {
                String userName = in.readUTF();
                String token = in.readUTF();
                User u = state.users.get(userName);
                if (u == null || !userName.equals(state.tokens.get(token))) {
                    return error((byte) 2, "登录已失效，请重新登录");
                }
                return packet((short) 1560, "", state.newSession(u));
            }
            User u = state.users.get(state.sessions.get(sid) == null ? "" : state.sessions.get(sid));
            if (u == null) {
                return error((byte) 1, "会话已过期");
            }
            switch (code) {
                case 1561: // account skim [userName] -> [UTF system time]
                    return packet(code, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                case 1562: { // recharge control [userName, type] -> [UTF stateKey][short n] n x [UTF code][UTF isWap]
                    JsonArray ways = state.config.getAsJsonArray("recharge_ways");
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(b);
                    out.writeShort(code);
                    out.writeUTF(ways.size() == 0 ? "-" : "1");
                    out.writeShort(ways.size());
                    for (JsonElement w : ways) {
                        out.writeUTF(s(w.getAsJsonObject(), "code"));
                        out.writeUTF(s(w.getAsJsonObject(), "isWap"));
                    }
                    return b.toByteArray();
                }
                case 1563: { // WeChat order [rmb, userName, payType, couponId, activityId] -> 7 x UTF
                    String rmb = in.readUTF();
                    if (num(rmb, 0) <= 0) {
                        return error((byte) 3, "充值金额无效");
                    }
                    ServerState.RechargeOrder o = state.newOrder(u.userName, rmb, "14");
                    String nonce = UUID.randomUUID().toString().replace("-", "");
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    String appId = s(state.config, "wechat_app_id");
                    String partner = s(state.config, "wechat_partner_id");
                    return packet(code, appId, partner, o.orderId, "Sign=WXPay", nonce, time,
                            ServerState.hash(appId + partner + o.orderId + nonce + time).toUpperCase());
                }
                case 1564: { // Alipay order [userName, rmb, couponId] -> [UTF orderInfo]
                    in.readUTF();
                    String rmb = in.readUTF();
                    if (num(rmb, 0) <= 0) {
                        return error((byte) 3, "充值金额无效");
                    }
                    ServerState.RechargeOrder o = state.newOrder(u.userName, rmb, "1");
                    String info = "out_trade_no=" + o.orderId + "&total_amount=" + rmb + "&subject=" + o.gold + "金豆";
                    return packet(code, info + "&sign=" + ServerState.hash(info));
                }
                case 1565: // champion guess [lotteryType]
                    return sports.champion(in.readUTF());
                default:
                    return error((byte) 9, "未知请求 " + code);
            }
        }
    }

    private static byte[] packet(short code, String... fields) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeShort(code);
        for (String f : fields) {
            out.writeUTF(f);
        }
        return b.toByteArray();
    }

    private static byte[] error(byte returnCode, String message) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        out.writeShort(3000);
        out.writeUTF("");
        out.writeByte(returnCode);
        out.writeUTF(message);
        return b.toByteArray();
    }

    /** Multipart upload (upPicService / nurseUpload): stores the file part, replies its URL. */
    String upload(String contentType, byte[] body) {
        int bi = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (bi < 0) {
            return gson.toJson(o("code", "9999", "message", "no file"));
        }
        byte[] boundary = ("--" + contentType.substring(bi + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            int next = indexOf(body, boundary, pos + boundary.length);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            int fi = head.indexOf("filename=\"");
            if (fi >= 0) {
                String original = head.substring(fi + 10, head.indexOf('"', fi + 10));
                String ext = original.contains(".") ? original.substring(original.lastIndexOf('.')) : ".jpg";
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                synchronized (state) {
                    String name = "up_" + (state.files.size() + 1) + "_" + System.currentTimeMillis() + ext;
                    state.files.put(name, data);
                    return gson.toJson(o("code", "0000", "url", base + "files/" + name));
                }
            }
            pos = next;
        }
        return gson.toJson(o("code", "9999", "message", "no file"));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** "1" (optional update) when the released version is newer than the caller's, else "0". */
    JsonObject checkUpdate(Req r) {
        JsonObject app = state.config.getAsJsonObject("app");
        boolean newer = Float.parseFloat(s(app, "version")) > Float.parseFloat("0" + r.arg(0, "version"));
        return o("code", "0000", "isUpdate", newer ? "1" : "0", "Url", url(s(app, "url")), "update_type",
                s(app, "update_type"), "popup", s(app, "popup"), "verson", s(app, "version"), "updateinfo",
                app.get("notes"));
    }

    // ---------------------------------------------------------------- reply helpers

    /** A JSON object from key/value pairs (values: String, Number, Boolean, JsonElement, null). */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            j.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean
                    ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return j;
    }

    static String s(JsonObject j, String k) {
        return ServerState.s(j, k);
    }

    /** Absolute URL of a stored file path ("files/x.png"); full URLs are kept. */
    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? (path == null ? "" : path) : base + path;
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static JsonObject fail(String code, String message) {
        return o("code", code, "message", message);
    }

    /** The time in that pattern (such as "yyyy-MM-dd HH:mm"). */
    static String time(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    String levelImage(User u) {
        return url("files/lv_" + s(state.level(u.experience), "level") + ".png");
    }

    /** The official badge the live room draws before an official user's name (an image URL), "" for others. */
    String officialBadge(User u) {
        return "1".equals(u.official) ? url("files/official.png") : "";
    }

    private String flag(User u) {
        return state.country(u.country) == null ? "" : url("files/flag_" + u.country + ".png");
    }

    private String priceView(String price) {
        return "0".equals(price) || price.isEmpty() ? "免费" : price + "金豆/分钟";
    }

    private static String age(String birthday) {
        if (birthday.length() < 4) {
            return "";
        }
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - num(birthday.substring(0, 4), 0));
    }

    private JsonObject userSetting(User u) {
        return o("videoPrice", priceView(u.videoPrice), "voicePrice", priceView(u.voicePrice), "msgPrice", s(state.config, "message_price"),
                "videoStatus", u.videoStatus, "voiceStatus", u.voiceStatus, "msgStatus", u.msgStatus);
    }

    private JsonObject userInfo(User u) {
        return o("id", u.id, "user_name", u.userName, "nick_name", u.nickName, "sex", u.sex, "mobile", u.phone,
                "isbindmobile", u.phone.isEmpty() ? "0" : "1", "image", url(u.head), "big_image", url(u.head),
                "mid_image", url(u.head), "sma_image", url(u.head), "true_name", u.trueName, "id_number", u.idNumber,
                "unionStatus", "0", "register_source", u.registerSource, "authentication", u.authenticated ? "0" : "1");
    }

    /** Login-family reply (LoginData / FastLoginData): code "0" with a new token and session. */
    private JsonObject loggedIn(User u, long activityGold) {
        return o("code", "0", "msg", "登录成功", "accesstoken", state.newToken(u), "sessionId", state.newSession(u),
                "activityGold", String.valueOf(activityGold), "userInfo", userInfo(u));
    }

    // ---------------------------------------------------------------- guests, home screen

    private JsonObject guest(Req r) {
        String device = r.arg(0, "deviceId");
        if (device.isEmpty()) {
            return o("code", "0", "message", "设备号为空");
        }
        return o("code", "1", "message", "", "unloginid", state.guestId(device));
    }

    private static String hostField(User u, String condition) {
        switch (condition) {
            case "sex":
                return u.sex;
            case "status":
                return u.status;
            case "country":
                return u.country;
            case "language":
                return u.language;
            default:
                return null;
        }
    }

    /**
     * The chosen filter: CaiboApi sends each filter entry (condition -> key) as a param of its own, over
     * the literal sex/age/country arguments; "" and "0" mean any.
     */
    private static Map<String, String> filter(Req r) {
        Map<String, String> f = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> en : r.params.entrySet()) {
            String v = en.getValue().isJsonPrimitive() ? en.getValue().getAsString() : "";
            if (!v.isEmpty() && !"0".equals(v)) {
                f.put(en.getKey(), v);
            }
        }
        return f;
    }

    private static int statusOrder(String status) {
        return "1".equals(status) ? 0 : "3".equals(status) ? 1 : 2;
    }

    private JsonObject oneToOneList(Req r) {
        User me = r.me;
        int pageSize = Math.max(1, num(r.arg(5, "pageSize"), 20));
        int page = Math.max(1, num(r.arg(6, "page"), 1));
        Map<String, String> f = filter(r);
        List<User> hosts = new ArrayList<>();
        int online = 0;
        for (User u : state.users.values()) {
            if (!"1".equals(u.anchor) || u.banned || u == me) {
                continue;
            }
            if ("1".equals(u.status)) {
                online++;
            }
            boolean ok = true;
            for (Map.Entry<String, String> c : f.entrySet()) {
                String v = hostField(u, c.getKey());
                if (v != null && !c.getValue().equals(v)) {
                    ok = false;
                }
            }
            if (ok) {
                hosts.add(u);
            }
        }
        Map<String, Long> charm = new HashMap<>();
        for (User u : hosts) {
            charm.put(u.userName, state.giftSum(u.userName, true, 0));
        }
        hosts.sort((x, y) -> statusOrder(x.status) != statusOrder(y.status) ? statusOrder(x.status) - statusOrder(y.status)
                : Long.compare(charm.get(y.userName), charm.get(x.userName)));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(hosts.size(), page * pageSize); i++) {
            User u = hosts.get(i);
            data.add(o("userName", u.userName, "userId", u.id, "nickName", u.nickName, "img", url(u.head),
                    "score", String.valueOf(charm.get(u.userName)), "status", u.status, "liveStatus", u.liveStatus,
                    "country_img", flag(u), "price", "1".equals(u.liveStatus) ? u.videoPrice : u.voicePrice,
                    "roomId", roomOf(u, true), "placeId", roomOf(u, false), "signatures", u.signature, "sex", u.sex));
        }
        return o("code", "0000", "message", "", "online_num", String.valueOf(online), "data", data);
    }

    private JsonObject banners(Req r) {
        String position = r.arg(0, "position");
        JsonArray data = new JsonArray();
        for (JsonObject b : state.banners) {
            if (s(b, "position").equals(position)) {
                data.add(o("picUrl", url(s(b, "pic")), "h5Url", s(b, "h5Url"), "title", s(b, "title"),
                        "shareContent", s(b, "shareContent"), "shareImg", url(s(b, "pic")), "nickName", s(b, "nickName")));
            }
        }
        return data.size() == 0 ? o("code", "0001", "message", "暂无数据", "data", data) : o("code", "0000", "message", "", "data", data);
    }

    /** Ranking status: 2 living in a room, 1 online, 3 busy, 4 offline. */
    private String rankStatus(User u) {
        return state.liveRoomOf(u.userName) != null ? "2" : "1".equals(u.status) ? "1" : "3".equals(u.status) ? "3" : "4";
    }

    /** The roomID (or placeID) of the user's live room, "" when not live. */
    private String roomOf(User u, boolean roomId) {
        ServerState.Room r = state.liveRoomOf(u.userName);
        return r == null ? "" : roomId ? String.valueOf(r.roomId) : r.placeId;
    }

    private JsonObject rankList(Req r) {
        boolean charm = "3".equals(r.arg(1, "type"));
        long since = ServerState.periodStart(r.arg(2, "period"));
        User me = r.me;
        List<User> ranked = new ArrayList<>();
        Map<String, Long> amount = new HashMap<>();
        for (User u : state.users.values()) {
            long sum = state.giftSum(u.userName, charm, since);
            if (sum > 0) {
                ranked.add(u);
                amount.put(u.userName, sum);
            }
        }
        ranked.sort((x, y) -> amount.get(y.userName).equals(amount.get(x.userName)) ? x.userName.compareTo(y.userName)
                : Long.compare(amount.get(y.userName), amount.get(x.userName)));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(ranked.size(), 50); i++) {
            User u = ranked.get(i);
            String type = me == null ? "0" : me == u ? "-1" : state.isFollowing(me.userName, u.userName) ? "1" : "0";
            list.add(o("rownum", String.valueOf(i + 1), "nickName", u.nickName, "image", url(u.head),
                    "amount", String.valueOf(amount.get(u.userName)), "user_lv", levelImage(u), "status", rankStatus(u),
                    "roomId", roomOf(u, true), "placeId", roomOf(u, false), "type", type));
        }
        JsonObject data = o("list", list);
        if (me != null) {
            int pos = ranked.indexOf(me);
            data.add("user", o("rownum", pos < 0 ? "未上榜" : String.valueOf(pos + 1), "nickName", me.nickName,
                    "image", url(me.head), "amount", String.valueOf(state.giftSum(me.userName, charm, since)),
                    "status", rankStatus(me)));
        }
        return o("code", "0000", "message", "", "data", data);
    }

    private JsonObject answerPrices(Req r) {
        JsonArray data = new JsonArray();
        for (int p : state.answerPrices) {
            data.add(o("price", String.valueOf(p), "priceView", priceView(String.valueOf(p))));
        }
        return o("code", "0000", "message", "", "data", data);
    }

    private JsonObject hotCountries(Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject c : state.countries) {
            if ("1".equals(s(c, "hot"))) {
                data.add(o("key", s(c, "area"), "value", s(c, "name")));
            }
        }
        return o("code", "0000", "message", "", "data", data);
    }

    // ---------------------------------------------------------------- account and session

    /** getVerifyCode(phone, areaCode) -> {status, message}; the 3-arg forms -> {result:int, msg}. */
    private JsonObject verifyCode(Req r) {
        boolean withNick = r.count() >= 3 || "sendVerifyCode".equals(r.fn);
        String phone = r.arg(0, "phone");
        String nick = withNick ? r.arg(1, "nickName") : "";
        String error = null;
        ServerState.SmsCode last = state.smsCodes.get(phone);
        if (phone.isEmpty()) {
            error = "请输入手机号";
        } else if (last != null && System.currentTimeMillis() - last.time < 60000L) {
            error = "验证码发送太频繁，请稍后再试";
        }
        if (error == null) {
            state.newCode(phone, nick);
        }
        if (withNick) {
            return o("result", error == null ? 0 : 1, "msg", error == null ? "验证码已发送" : error);
        }
        return o("status", error == null ? "0000" : "0001", "message", error == null ? "验证码已发送" : error);
    }

    private JsonObject fastLogin(Req r) {
        String phone = r.arg(0, "phone");
        if (!state.useCode(phone, r.arg(1, "smsCode"))) {
            return o("code", "1", "msg", "验证码错误或已过期");
        }
        User u = state.byPhone(phone);
        long gold = 0;
        if (u == null) {
            u = state.newUser(null);
            u.phone = phone;
            u.area = r.arg(2, "areaCode");
            u.registerSource = "0";
            gold = num(s(state.config, "register_gold"), 0);
            state.book(u, true, gold, "注册奖励");
        }
        if (u.banned) {
            return o("code", "2", "msg", "账号已被封禁");
        }
        return loggedIn(u, gold);
    }

    private JsonObject login(Req r) {
        String name = r.arg(0, "loginName");
        User u = state.byPhone(name) != null ? state.byPhone(name) : state.find(name);
        if (u == null) {
            return o("code", "2", "msg", "账号不存在");
        }
        if (u.passwordHash.isEmpty() || !u.passwordHash.equals(ServerState.hash(r.arg(1, "password")))) {
            return o("code", "1", "msg", "账号或密码错误");
        }
        if (u.banned) {
            return o("code", "2", "msg", "账号已被封禁");
        }
        return loggedIn(u, 0);
    }

    private JsonObject register(Req r) {
        String phone = r.arg(0, "phone");
        if (state.byPhone(phone) != null) {
            return o("code", "1", "msg", "该手机号已注册");
        }
        if (r.arg(2, "password").length() < 6) {
            return o("code", "1", "msg", "密码至少6位");
        }
        if (!state.useCode(phone, r.arg(1, "smsCode"))) {
            return o("code", "1", "msg", "验证码错误或已过期");
        }
        User u = state.newUser(null);
        u.phone = phone;
        u.area = r.arg(3, "areaCode");
        u.passwordHash = ServerState.hash(r.arg(2, "password"));
        long gold = num(s(state.config, "register_gold"), 0);
        state.book(u, true, gold, "注册奖励");
        return loggedIn(u, gold);
    }

    private JsonObject forgetPassword(Req r) {
        String phone = r.arg(0, "phone");
        User u = state.byPhone(phone);
        if (u == null) {
            return o("code", "1", "msg", "该手机号未注册");
        }
        if (r.arg(2, "newPassword").length() < 6) {
            return o("code", "1", "msg", "密码至少6位");
        }
        if (!state.useCode(phone, r.arg(1, "smsCode"))) {
            return o("code", "1", "msg", "验证码错误或已过期");
        }
        u.passwordHash = ServerState.hash(r.arg(2, "newPassword"));
        return loggedIn(u, 0);
    }

    private JsonObject checkNickname(Req r) {
        String nick = r.arg(0, "nick");
        if (state.find(nick) == null || nick.isEmpty()) {
            return o("code", "0000", "message", "");
        }
        JsonArray free = new JsonArray();
        for (int i = 1; free.size() < 3; i++) {
            if (state.find(nick + i) == null) {
                free.add(nick + i);
            }
        }
        return o("code", "0001", "message", "昵称已被使用", "reNickNames", free);
    }

    private JsonObject completeUserInfo(Req r) {
        User u = r.me;
        String nick = r.arg(2, "nickName").trim();
        if (u == null) {
            return o("code", "1", "msg", "用户不存在");
        }
        User other = state.find(nick);
        if (nick.isEmpty() || (other != null && other != u)) {
            return o("code", "1", "msg", nick.isEmpty() ? "请输入昵称" : "昵称已被使用");
        }
        u.nickName = nick;
        u.sex = r.arg(3, "sex");
        u.birthday = r.arg(4, "birthday");
        User inviter = state.find(r.arg(5, "inviteCode"));
        if (inviter != null && inviter != u) {
            u.inviteCode = inviter.userName;
        }
        return o("code", "0", "msg", "保存成功", "accesstoken", r.token.isEmpty() ? state.newToken(u) : r.token,
                "userId", u.id, "user_name", u.userName, "nick_name", u.nickName, "mid_image", url(u.head));
    }

    private JsonObject loginInfo(Req r) {
        User u = r.me;
        if (u == null) {
            return o("user_status", "0");
        }
        return o("user_status", u.banned ? "0" : "1", "accesstoken", r.token, "result", "1", "resultMsg", "",
                "isO2OVersion", "0", "addictSwitch", "0", "isForgetPD", u.passwordHash.isEmpty() ? "0" : "1",
                "anchor_status", u.anchor, "liveAnchor", u.anchor, "sex", u.sex, "mobile", u.phone,
                "isbindmobile", u.phone.isEmpty() ? "0" : "1", "area_code", u.area, "register_source", u.registerSource,
                "untion_status", "0", "authentication", u.authenticated ? "0" : "1", "mid_image", url(u.head),
                "mid_image_state", u.head.isEmpty() ? "0" : "1", "usertype", accounts.userType(u),
                "isbind_Bank", state.bankCards.containsKey(u.userName) ? "1" : "0", "realName", u.trueName, "card_number", u.idNumber, "document_type", u.docType,
                "contactNumber", u.contactNumber, "hongbaoMsg", accounts.redPacket(u));
    }

    private JsonObject userLevel(Req r) {
        User u = r.me;
        if (u == null) {
            return fail("0001", "用户不存在");
        }
        JsonObject l = state.level(u.experience);
        return o("code", "0000", "message", "", "data", o("user_level_image", levelImage(u), "experience_value",
                String.valueOf(u.experience), "official", officialBadge(u), "user_level", s(l, "level"), "user_level_name", s(l, "name")));
    }

    // ---------------------------------------------------------------- profile and social

    private JsonObject liveUserInfo(Req r) {
        User target = state.find(r.arg(1, "targetNick"));
        User viewer = r.me;
        if (target == null) {
            return fail("0001", "用户不存在");
        }
        JsonArray fans = new JsonArray();
        Map<String, Long> given = new LinkedHashMap<>();
        for (GiftRecord g : state.giftLedger) {
            if (g.to.equals(target.userName)) {
                given.merge(g.from, g.amount, Long::sum);
            }
        }
        given.entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue())).limit(3)
                .forEach(en -> fans.add(o("head", url(state.users.get(en.getKey()).head), "userName", en.getKey())));
        JsonObject l = state.level(target.experience);
        return o("code", "0000", "message", "", "data", o("FKID", target.fkid, "head", url(target.head),
                "city", target.city, "province", target.province, "sex", target.sex,
                "fansSum", String.valueOf(state.countFollows(target.userName, true)),
                "followSum", String.valueOf(state.countFollows(target.userName, false)),
                "user_level", levelImage(target), "grade", s(l, "level"), "user_tag", officialBadge(target), "signature", target.signature,
                "answer", target.anchor, "receiveSum", String.valueOf(state.giftSum(target.userName, true, 0)),
                "sendSum", String.valueOf(state.giftSum(target.userName, false, 0)),
                "isfollow", viewer != null && state.isFollowing(viewer.userName, target.userName) ? "1" : "0",
                "isblack", viewer != null && state.blacklist.contains(viewer.userName + "\t" + target.userName) ? "1" : "0",
                "userSetting", userSetting(target), "fansList", fans));
    }

    private JsonObject homepage(Req r) {
        User target = state.find(r.arg(2, "targetNick"));
        User viewer = r.me;
        if (target == null) {
            return fail("0001", "用户不存在");
        }
        String receive = String.valueOf(state.giftSum(target.userName, true, 0));
        return o("code", "0000", "message", "", "data", o("userName", target.userName, "nickName", target.nickName,
                "head", url(target.head), "bacakImgURL", url(target.head), "FKID", target.fkid, "sex", target.sex,
                "age", age(target.birthday), "nationalFlag", flag(target), "answer", target.anchor,
                "user_level", levelImage(target), "grade", s(state.level(target.experience), "level"), "user_tag", target.official,
                "fansSum", String.valueOf(state.countFollows(target.userName, true)),
                "followSum", String.valueOf(state.countFollows(target.userName, false)),
                "isfollow", viewer != null && state.isFollowing(viewer.userName, target.userName) ? "1" : "0",
                "isblack", viewer != null && state.blacklist.contains(viewer.userName + "\t" + target.userName) ? "1" : "0",
                "answeringRate", calls.answeringRate(target), "score", calls.score(target), "signature", target.signature, "roodId", roomOf(target, true), "placeId", roomOf(target, false),
                "userSetting", userSetting(target),
                "profile", o("FKID", target.fkid, "sendSum", String.valueOf(state.giftSum(target.userName, false, 0)),
                        "receiveSum", receive, "signature", target.signature, "location", target.city,
                        "province", target.province, "city", target.city, "area", "")));
    }

    private JsonObject infoByNickname(Req r) {
        User u = state.find(r.arg(0, "nick"));
        if (u == null) {
            return fail("0001", "用户不存在");
        }
        return o("code", "0000", "message", "", "data", o("userName", u.userName, "userId", u.id, "head", url(u.head),
                "user_level", levelImage(u), "fl_mora", "0"));
    }

    private JsonObject searchPeople(Req r) {
        String key = r.arg(0, "keyword").trim();
        int pageSize = Math.max(1, num(r.arg(1, "pageSize"), 10));
        int page = Math.max(1, num(r.arg(2, "page"), 1));
        List<User> hits = new ArrayList<>();
        for (User u : state.users.values()) {
            if (!key.isEmpty() && !u.nickName.isEmpty() && (u.nickName.contains(key) || u.fkid.equals(key))) {
                hits.add(u);
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(hits.size(), page * pageSize); i++) {
            data.add(o("head", url(hits.get(i).head), "nickName", hits.get(i).nickName));
        }
        return o("code", "0000", "message", "", "data", data);
    }

    private boolean follow(User me, User target) {
        if (target == null || target == me || !state.follows.add(me.userName + "\t" + target.userName)) {
            return false;
        }
        state.addNews(target.userName, me.userName, "2", me.nickName + "关注了你");
        return true;
    }

    private JsonObject addFollow(Req r) {
        User me = r.me;
        if (me == null) {
            return fail("0001", "请先登录");
        }
        for (String nick : r.arg(1, "nickCsv").split(",")) {
            follow(me, state.find(nick.trim()));
        }
        return fail("0000", "关注成功");
    }

    private JsonObject toggleFollow(Req r) {
        User me = r.me;
        User target = state.find(r.arg(1, "targetNick"));
        if (me == null || target == null || target == me) {
            return fail("0001", me == null ? "请先登录" : "不能关注该用户");
        }
        if (state.follows.remove(me.userName + "\t" + target.userName)) {
            return fail("0000", "已取消关注");
        }
        follow(me, target);
        return fail("0000", "关注成功");
    }

    private JsonObject followList(Req r, boolean fans) {
        User u = state.find(r.arg(1, "nick")) != null ? state.find(r.arg(1, "nick")) : r.me;
        if (u == null) {
            return fail("0001", "用户不存在");
        }
        int pageSize = Math.max(1, num(r.arg(2, "pageSize"), 20));
        int page = Math.max(1, num(r.arg(3, "page"), 1));
        List<User> people = new ArrayList<>();
        for (String f : state.follows) {
            String[] p = f.split("\t");
            if (u.userName.equals(fans ? p[1] : p[0])) {
                people.add(state.users.get(fans ? p[0] : p[1]));
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(people.size(), page * pageSize); i++) {
            User x = people.get(i);
            boolean mutual = fans ? state.isFollowing(u.userName, x.userName) : state.isFollowing(x.userName, u.userName);
            data.add(o("nickName", x.nickName, "userName", x.userName, "head", url(x.head), "sex", x.sex,
                    "signature", x.signature, "user_level", levelImage(x), "isfollow", mutual ? "1" : "0"));
        }
        return o("code", "0000", "message", "", "data", data);
    }

    private JsonObject blacklist(Req r) {
        User me = r.me;
        JsonArray data = new JsonArray();
        if (me != null) {
            for (String b : state.blacklist) {
                String[] p = b.split("\t");
                if (p[0].equals(me.userName)) {
                    data.add(o("nickName", state.users.get(p[1]).nickName, "head", url(state.users.get(p[1]).head),
                            "isfollow", state.isFollowing(me.userName, p[1]) ? "1" : "0"));
                }
            }
        }
        return o("code", "0000", "message", "", "data", data);
    }

    private JsonObject toggleBlock(Req r) {
        User me = r.me;
        User target = state.find(r.arg(1, "targetNick"));
        if (me == null || target == null || target == me) {
            return fail("0001", me == null ? "请先登录" : "用户不存在");
        }
        String key = me.userName + "\t" + target.userName;
        if (state.blacklist.remove(key)) {
            return fail("0000", "已移出黑名单");
        }
        state.blacklist.add(key);
        state.addNews(target.userName, me.userName, "3", me.nickName + "将你拉黑");
        return fail("0000", "已加入黑名单");
    }

    private JsonObject latestNews(Req r) {
        User me = r.me;
        News last = null;
        int unread = 0;
        for (News n : state.news) {
            if (me != null && n.to.equals(me.userName)) {
                last = n;
                unread += n.read ? 0 : 1;
            }
        }
        if (last == null) {
            return fail("1002", "暂无消息");
        }
        JsonObject data = newsItem(last);
        data.addProperty("notRead", String.valueOf(unread));
        data.addProperty("createTimeStamp", String.valueOf(last.time));
        return o("code", "0000", "message", "", "data", data);
    }

    /** A notice as the app shows it; a notice with no sender comes from the system (official account). */
    private JsonObject newsItem(News n) {
        User from = state.users.get(n.from);
        return o("head", from == null ? url("files/system.png") : url(from.head), "type", n.type,
                "nickName", from == null ? "系统消息" : from.nickName, "text", n.text, "url", n.url,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(n.time)));
    }

    /** getNewsList(userName, page, pageSize, romType): the user's notices, newest first. */
    private JsonObject newsList(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        int page = Math.max(1, num(r.arg(1, "page"), 1));
        int pageSize = Math.max(1, num(r.arg(2, "pageSize"), 20));
        List<News> mine = new ArrayList<>();
        for (int i = state.news.size() - 1; i >= 0; i--) {
            if (state.news.get(i).to.equals(r.me.userName)) {
                mine.add(state.news.get(i));
            }
        }
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(mine.size(), page * pageSize); i++) {
            data.add(newsItem(mine.get(i)));
        }
        return o("code", "0000", "message", "", "data", data);
    }

    private JsonObject ignoreNews(Req r) {
        User me = r.me;
        if (me == null) {
            return fail("0001", "请先登录");
        }
        for (News n : state.news) {
            if (n.to.equals(me.userName)) {
                n.read = true;
            }
        }
        return fail("0000", "操作成功");
    }

    // ---------------------------------------------------------------- sign-in, settings, gifts, money

    private static String day(long offsetDays) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offsetDays * 86400000L));
    }

    /** Consecutive sign-in days still counting today (signed today or yesterday), else 0. */
    private static int streak(User u) {
        return u.lastSignDay.equals(day(0)) || u.lastSignDay.equals(day(-1)) ? u.signStreak : 0;
    }

    private int reward(int dayNumber) {
        List<Integer> rw = state.signInRewards;
        return rw.isEmpty() ? 0 : rw.get(Math.min(dayNumber, rw.size()) - 1);
    }

    private JsonObject everydayLogin(Req r) {
        User me = r.me;
        if (me == null) {
            return fail("0001", "请先登录");
        }
        boolean signed = me.lastSignDay.equals(day(0));
        int days = streak(me);
        int today = signed ? days : days + 1;
        return o("code", "0000", "message", "", "currentDayIsGain", signed ? "1" : "0",
                "currentDayGainAmount", String.valueOf(reward(today)), "tomorrowGainedMoney", String.valueOf(reward(today + 1)),
                "continueLoginDays", String.valueOf(days));
    }

    private JsonObject gainEverydayLogin(Req r) {
        User me = r.me;
        if (me == null) {
            return fail("0001", "请先登录");
        }
        if (me.lastSignDay.equals(day(0))) {
            return fail("0001", "今天已经签到过了");
        }
        me.signStreak = streak(me) + 1;
        me.lastSignDay = day(0);
        state.book(me, true, reward(me.signStreak), "签到奖励");
        return fail("0000", "签到成功");
    }

    /** updateAnswerSetting(userId, price, priceType "1" video/"2" voice, switch ""): a price; or a switch "1"/"2"/"3" toggled. */
    private JsonObject answerSetting(Req r) {
        User me = r.me;
        if (me == null) {
            return o("code", "0001", "message", "请先登录");
        }
        String price = r.arg(1, "price");
        String type = r.arg(2, "priceType");
        String toggle = r.arg(3, "switchType");
        if (toggle.isEmpty()) {
            if (!"0".equals(price) && !state.answerPrices.contains(num(price, -1))) {
                return o("code", "0001", "message", "价格无效");
            }
            if ("1".equals(type)) {
                me.videoPrice = price;
            } else if ("2".equals(type)) {
                me.voicePrice = price;
            } else {
                return o("code", "0001", "message", "类型无效");
            }
        } else if ("1".equals(toggle)) {
            me.videoStatus = "0".equals(me.videoStatus) ? "-1" : "0";
        } else if ("2".equals(toggle)) {
            me.voiceStatus = "0".equals(me.voiceStatus) ? "-1" : "0";
        } else if ("3".equals(toggle)) {
            me.msgStatus = "0".equals(me.msgStatus) ? "-1" : "0";
        } else {
            return o("code", "0001", "message", "类型无效");
        }
        return o("code", "0000", "message", "设置成功");
    }

    private JsonObject giftList(Req r) {
        String scene = r.arg(0, "scene");
        JsonArray data = new JsonArray();
        for (ServerState.Gift g : state.gifts.values()) {
            if (scene.isEmpty() || g.in(scene)) {
                data.add(giftItem(g));
            }
        }
        return o("code", "0000", "message", "", "data", data);
    }

    /** A gift as the gift panels show it. */
    JsonObject giftItem(ServerState.Gift g) {
        return o("GIFT_ID", Integer.parseInt(g.id), "GIFT_NAME", g.name, "GIFT_PRICE", g.price,
                "GIFT_LOGO_LOCATION", url("files/gift_" + g.id + ".png"), "GIFT_GIF_LOCATION", "",
                "GIFT_COUNT", "1", "GIFT_ISCONTINUE", "1", "TYPE", g.type, "content", g.name);
    }

    /** giveGift(giftId, roomID, placeID, sender, receiver, count) | giveGift(giftId, "", "", sender, receiver, type, count) | sendGift(giftId, roomID, placeID, sender, receiver, callType, count). */
    private JsonObject giveGift(Req r) {
        ServerState.Gift g = state.gifts.get(r.arg(0, "giftId"));
        User from = r.me;
        User to = state.find(r.arg(4, "anchorUserName"));
        int count = Math.max(1, num(r.count() >= 7 ? r.arg(6, "count") : r.arg(5, "count"), 1));
        if (g == null || from == null || to == null) {
            return fail("0001", "赠送失败");
        }
        long cost = (long) g.price * count;
        if (from.beans < cost) {
            return fail("0331", "金豆不足，请充值");
        }
        state.book(from, true, -cost, "送出礼物 " + g.name + " 给 " + to.nickName);
        from.experience += cost;
        state.book(to, false, cost * state.hostShare() / 10, "收到礼物 " + g.name + " 来自 " + from.nickName);
        state.recordGift(from.userName, to.userName, g.id, count, System.currentTimeMillis());
        // A lucky gift (TYPE "4") draws a multiple of its price for each one sent; the winnings go back to the sender.
        long won = 0;
        int best = 0;
        JsonArray draws = new JsonArray();                               // the winning draws' pictures, in order
        if ("4".equals(g.type)) {
            JsonArray multiples = state.config.getAsJsonArray("lucky_multiples");
            for (int i = 0; i < count; i++) {
                int m = multiples.get(random.nextInt(multiples.size())).getAsInt();
                won += (long) m * g.price;
                best = Math.max(best, m);
                if (m > 0) {
                    draws.add(o("image", url("files/lucky_" + m + ".png")));
                }
            }
            state.book(from, true, won, "幸运礼物返还");
        }
        return o("code", "0000", "message", "赠送成功", "luckGiftLotteryList", draws,
                "luck_gift_broadcast_contant1", won > 0 ? from.nickName : "",
                "luck_gift_broadcast_contant2", won > 0 ? "送出" + g.name + "，最高中得" + best + "倍" : "",
                "luck_gift_broadcast_contant3", won > 0 ? "共返还" + won + "金豆" : "",
                "total_ret_gold_amount", String.valueOf(won));
    }

    private JsonObject goldenMoney(Req r) {
        User me = r.me;
        if (me == null) {
            return fail("0001", "请先登录");
        }
        return o("code", "0000", "message", "", "data", o("gold_amount", String.valueOf(me.beans), "RMB", String.format("%.2f", me.rmb / 100.0)));
    }

    private JsonObject rechargeFirst(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        boolean paid = false;
        for (ServerState.RechargeOrder o : state.orders.values()) {
            paid |= o.paid && o.userName.equals(r.me.userName);
        }
        return o("code", "0000", "message", "", "data", o("isRecharged", paid ? "1" : "0"));
    }

    private JsonObject saveLeavePhone(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        String phone = r.arg(1, "phone").trim();
        if (phone.isEmpty()) {
            return fail("0001", "请输入手机号");
        }
        r.me.contactNumber = phone;
        return fail("0000", "提交成功");
    }

    // ---------------------------------------------------------------- own profile

    private JsonArray photoList(User u) {
        JsonArray list = new JsonArray();
        for (JsonObject p : u.photos) {
            list.add(o("id", s(p, "id"), "image", url(s(p, "image"))));
        }
        return list;
    }

    private JsonObject personalInfo(Req r) {
        User u = r.me;
        if (u == null) {
            return fail("0001", "请先登录");
        }
        return o("code", "0000", "message", "", "data", o("head", url(u.head), "FKID", u.fkid, "sex", u.sex,
                "birthday", u.birthday, "province", u.province, "city", u.city, "signature", u.signature,
                "photoList", photoList(u)));
    }

    /**
     * completeInfo(userName, signature, province, city, area, birthday): empty arguments leave that item, except
     * that a call with nothing but the signature (the signature screen) stores it even when empty.
     */
    private JsonObject completeInfo(Req r) {
        User u = r.me;
        if (u == null) {
            return fail("0001", "请先登录");
        }
        if (!r.arg(1, "signature").isEmpty() || (r.arg(2, "province") + r.arg(3, "city") + r.arg(4, "area") + r.arg(5, "birthday")).isEmpty()) {
            u.signature = r.arg(1, "signature");
        }
        if (!r.arg(2, "province").isEmpty()) {
            u.province = r.arg(2, "province");
        }
        if (!r.arg(3, "city").isEmpty()) {
            u.city = r.arg(3, "city");
        }
        if (!r.arg(5, "birthday").isEmpty()) {
            u.birthday = r.arg(5, "birthday");
        }
        return fail("0000", "保存成功");
    }

    /**
     * The new head picture: an URL this server handed out for an upload. updateUserImage("") (the
     * profile completed without a picture) keeps the head as it is.
     */
    private JsonObject setHead(Req r) {
        String url = r.arg(0, "url");
        if (r.me == null || (url.isEmpty() && !"updateUserImage".equals(r.fn))) {
            return o("result", "fail", "msg", r.me == null ? "请先登录" : "图片地址为空");
        }
        r.me.head = url.isEmpty() ? r.me.head : url.startsWith(base) ? url.substring(base.length()) : url;
        return o("result", "succ", "msg", "");
    }

    /** updatePhotos(userName, urls csv, photoId): replaces that photo, else appends; at most 9; replies the list. */
    private JsonObject updatePhotos(Req r) {
        User u = r.me;
        if (u == null) {
            return fail("0001", "请先登录");
        }
        String id = r.arg(2, "photoId");
        for (String url : r.arg(1, "urls").split(",")) {
            String path = url.trim().startsWith(base) ? url.trim().substring(base.length()) : url.trim();
            if (path.isEmpty()) {
                continue;
            }
            JsonObject old = null;
            for (JsonObject p : u.photos) {
                if (s(p, "id").equals(id)) {
                    old = p;
                }
            }
            if (old != null) {
                old.addProperty("image", path);
                id = "";
            } else if (u.photos.size() < 9) {
                u.photos.add(o("id", String.valueOf(state.nextPhotoId++), "image", path));
            } else {
                return o("code", "0001", "message", "最多上传9张照片", "data", photoList(u));
            }
        }
        return o("code", "0000", "message", "", "data", photoList(u));
    }

    // ---------------------------------------------------------------- homepage extras, reports

    private JsonObject labels(Req r) {
        User t = state.find(r.arg(2, "targetNick"));
        JsonArray data = new JsonArray();
        if (t != null) {
            for (String l : t.labels) {
                data.add(o("name", l));
            }
        }
        return o("code", t == null ? "0001" : "0000", "message", "", "data", data);
    }

    private JsonObject photos(Req r) {
        User t = state.find(r.arg(2, "targetNick"));
        return t == null ? fail("0001", "用户不存在") : o("code", "0000", "message", "", "data", o("photoList", photoList(t)));
    }

    /** Visitors of a homepage, newest first, one entry per visitor; viewing another user's page records a visit. */
    private List<ServerState.Visit> visitsOf(User t) {
        List<ServerState.Visit> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (int i = state.visits.size() - 1; i >= 0; i--) {
            ServerState.Visit v = state.visits.get(i);
            if (v.target.equals(t.userName) && seen.add(v.visitor)) {
                list.add(v);
            }
        }
        return list;
    }

    private JsonObject visitors(Req r) {
        User t = state.find(r.arg(2, "targetNick"));
        if (t == null) {
            return fail("0001", "用户不存在");
        }
        if (r.me != null && r.me != t) {
            ServerState.Visit v = new ServerState.Visit();
            v.visitor = r.me.userName;
            v.target = t.userName;
            v.time = System.currentTimeMillis();
            state.visits.add(v);
        }
        JsonArray list = new JsonArray();
        for (ServerState.Visit v : visitsOf(t)) {
            list.add(o("head", url(state.users.get(v.visitor).head), "nickName", state.users.get(v.visitor).nickName));
        }
        return o("code", "0000", "message", "", "data", o("visiting", list));
    }

    /** getPageVisitors(userName, pageSize, page): the visitors of that user's homepage. */
    private JsonObject pageVisitors(Req r) {
        User t = state.find(r.arg(0, "userName"));
        if (t == null) {
            return fail("0001", "用户不存在");
        }
        int pageSize = Math.max(1, num(r.arg(1, "pageSize"), 20));
        int page = Math.max(1, num(r.arg(2, "page"), 1));
        List<ServerState.Visit> all = visitsOf(t);
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            User v = state.users.get(all.get(i).visitor);
            data.add(o("head", url(v.head), "nickName", v.nickName, "age", age(v.birthday), "sex", v.sex,
                    "autograph", v.signature, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(all.get(i).time))));
        }
        return o("code", "0000", "message", "", "data", data);
    }

    private JsonObject reportReasons(Req r) {
        JsonArray data = new JsonArray();
        for (String reason : state.reportReasons) {
            data.add(o("content", reason));
        }
        return o("code", "0000", "message", "", "data", data);
    }

    private JsonObject report(Req r) {
        String target = r.arg(1, "targetNick");
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        if (target.isEmpty() || r.arg(2, "content").isEmpty()) {
            return fail("0001", "请选择举报原因");
        }
        state.reports.add(new String[]{r.me.userName, target, r.arg(2, "content")});
        return fail("0000", "举报成功，我们会尽快处理");
    }

    // ---------------------------------------------------------------- third-party accounts, phone, real name, pay password

    private static final String[][] SOURCES = {{"qq", "3"}, {"weixin", "10"}, {"weibo", "1"}};

    /** ssoUnionLogin(loginSource "3" QQ / "10" WeChat, openId, token): the account bound to that openId, created on first use. */
    private JsonObject ssoLogin(Req r) {
        String source = r.arg(0, "loginSource");
        String openId = r.arg(1, "openId");
        if (openId.isEmpty()) {
            return o("code", "1", "msg", "授权失败");
        }
        User u = state.users.get(state.bindings.get(source + "\t" + openId) == null ? "" : state.bindings.get(source + "\t" + openId));
        if (u == null) {
            u = state.newUser(null);
            u.registerSource = source;
            state.bindings.put(source + "\t" + openId, u.userName);
        }
        return o("accesstoken", state.newToken(u), "userId", u.id, "userName", u.userName, "nickName", u.nickName,
                "sex", u.sex, "trueName", u.trueName, "midImage", url(u.head), "isBindMobile", u.phone.isEmpty() ? "0" : "1",
                "untion_status", "1");
    }

    private JsonObject accountBind(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        JsonObject data = new JsonObject();
        for (String[] src : SOURCES) {
            String openId = "";
            for (Map.Entry<String, String> b : state.bindings.entrySet()) {
                if (b.getValue().equals(r.me.userName) && b.getKey().startsWith(src[1] + "\t")) {
                    openId = b.getKey().substring(src[1].length() + 1);
                }
            }
            data.add(src[0], o("bindstatus", openId.isEmpty() ? "N" : "Y", "unionid", openId, "loginsource", src[1]));
        }
        return o("code", "0000", "message", "", "data", data);
    }

    /** bindOrUnbindAccount(userName, userId, loginsource, unionid, bindstatus "0" bind / "1" unbind). */
    private JsonObject bindOrUnbind(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        String key = r.arg(2, "loginsource") + "\t" + r.arg(3, "unionid");
        if ("1".equals(r.arg(4, "bindstatus"))) {
            if (!r.me.userName.equals(state.bindings.get(key))) {
                return fail("0001", "该账号未绑定");
            }
            state.bindings.remove(key);
            return fail("0000", "解绑成功");
        }
        if (r.arg(3, "unionid").isEmpty() || state.bindings.containsKey(key)) {
            return fail("0001", "该第三方账号已绑定其他用户");
        }
        state.bindings.put(key, r.me.userName);
        return fail("0000", "绑定成功");
    }

    /** bindMobile(smsCode, nickName, password): the phone is the one the code was sent to for that nickname. */
    private JsonObject bindMobile(Req r) {
        User u = r.me != null ? r.me : state.find(r.arg(1, "nickName"));
        if (u == null) {
            return o("result", 1, "msg", "用户不存在");
        }
        for (Map.Entry<String, ServerState.SmsCode> c : state.smsCodes.entrySet()) {
            if (c.getValue().code.equals(r.arg(0, "smsCode")) && (c.getValue().nick.isEmpty() || c.getValue().nick.equals(u.nickName))) {
                String phone = c.getKey();
                User owner = state.byPhone(phone);
                if (owner != null && owner != u) {
                    return o("result", 1, "msg", "该手机号已绑定其他账号");
                }
                state.useCode(phone, c.getValue().code);
                u.phone = phone;
                if (!r.arg(2, "password").isEmpty()) {
                    u.passwordHash = ServerState.hash(r.arg(2, "password"));
                }
                accounts.payRedPackets(u);
                return o("result", 0, "msg", "绑定成功");
            }
        }
        return o("result", 1, "msg", "验证码错误或已过期");
    }

    /** authenticate(idNumber, userId, trueName, phone, areaCode, docTypeId). */
    private JsonObject authenticate(Req r) {
        if (r.me == null) {
            return o("code", 1, "msg", "请先登录");
        }
        if (r.arg(0, "idNumber").trim().isEmpty() || r.arg(2, "trueName").trim().isEmpty()) {
            return o("code", 1, "msg", "请填写姓名和证件号");
        }
        r.me.idNumber = r.arg(0, "idNumber").trim();
        r.me.trueName = r.arg(2, "trueName").trim();
        r.me.docType = r.arg(5, "docTypeId");
        r.me.authenticated = true;
        accounts.payRedPackets(r.me);
        return o("code", 0, "msg", "认证成功");
    }

    /** getAuthenticationData(password, type "0" check the login password / "1" third-party account). */
    private JsonObject authenticationData(Req r) {
        User u = r.me;
        if (u == null || ("0".equals(r.arg(1, "type")) && !u.passwordHash.equals(ServerState.hash(r.arg(0, "password"))))) {
            return o("code", 1);
        }
        JsonObject card = state.bankCards.containsKey(u.userName) ? state.bankCards.get(u.userName) : new JsonObject();
        return o("code", 0, "true_name", u.trueName, "user_id_card", u.idNumber, "mobile", u.phone, "nick_name", u.nickName,
                "bankNo", s(card, "bankCard"), "bankName", s(card, "bank_name"), "bankBindStatus", card.size() > 0 ? "1" : "0",
                "bank_address", "");
    }

    private JsonObject setPayPassword(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        if (!r.arg(2, "password").matches("\\d{6}")) {
            return fail("0001", "支付密码为6位数字");
        }
        r.me.payPasswordHash = ServerState.hash(r.arg(2, "password"));
        return fail("0000", "设置成功");
    }

    /** exchangeBean(userName, rmbAmount, ratio): earnings (RMB) into beans at the current ratio. */
    private JsonObject exchangeBean(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        int ratio = num(s(state.config, "exchange_ratio"), 10);
        if (!r.arg(2, "ratio").matches("\\d+(\\.\\d+)?") || Double.parseDouble(r.arg(2, "ratio")) != ratio) {
            return fail("0001", "兑换比例已变化，请刷新");
        }
        long cents = Math.round(Double.parseDouble(r.arg(1, "rmbAmount").matches("\\d+(\\.\\d+)?") ? r.arg(1, "rmbAmount") : "0") * 100);
        if (cents <= 0 || cents % 100 != 0) {
            return fail("0001", "请输入整数金额");
        }
        if (cents > r.me.rmb) {
            return fail("0001", "余额不足");
        }
        state.book(r.me, false, -cents, "兑换金豆");
        state.book(r.me, true, cents / 100 * ratio, "收益兑换");
        return fail("0000", "兑换成功");
    }

    // ---------------------------------------------------------------- anchors, room people, paid messages, lucky gifts

    /** Anchors the caller does not follow yet, by charm; end "1" on the last page. */
    private JsonObject concernLiveList(Req r) {
        int pageSize = Math.max(1, num(r.arg(0, "pageSize"), 9));
        int page = Math.max(1, num(r.arg(1, "page"), 1));
        List<User> hosts = new ArrayList<>();
        for (User u : state.users.values()) {
            if ("1".equals(u.anchor) && u != r.me && (r.me == null || !state.isFollowing(r.me.userName, u.userName))) {
                hosts.add(u);
            }
        }
        hosts.sort((x, y) -> Long.compare(state.giftSum(y.userName, true, 0), state.giftSum(x.userName, true, 0)));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(hosts.size(), page * pageSize); i++) {
            User u = hosts.get(i);
            data.add(o("userName", u.userName, "nickName", u.nickName, "head", url(u.head),
                    "usercp", String.valueOf(state.giftSum(u.userName, true, 0))));
        }
        return o("code", "0000", "message", "", "end", page * pageSize >= hosts.size() ? "1" : "0", "data", data);
    }

    /** getRoomMembers("nick1;nick2;..."): profiles of the members the IM group listed. */
    private JsonObject roomMembers(Req r) {
        JsonArray list = new JsonArray();
        for (String nick : r.arg(0, "nickNames").split(";")) {
            User u = state.find(nick.trim());
            if (u != null) {
                list.add(o("imageURL", url(u.head), "nick_name", u.nickName, "user_level", levelImage(u),
                        "recharge", String.valueOf(u.experience), "official", officialBadge(u)));
            }
        }
        return o("code", "0000", "message", "", "dataList", list);
    }

    /** getMessagePrice(sender, receiver, text): charges one message when the receiver takes paid messages. */
    private JsonObject messagePrice(Req r) {
        User to = state.find(r.arg(1, "userId"));
        if (r.me == null || to == null) {
            return o("code", "0001", "message", r.me == null ? "请先登录" : "用户不存在", "data", new JsonObject());
        }
        int price = "0".equals(to.msgStatus) ? num(s(state.config, "message_price"), 0) : 0;
        if (price > 0 && r.me.beans < price) {
            return o("code", "0005", "message", "金豆不足，请充值", "data", o("status", "2"));
        }
        if (price > 0) {
            state.book(r.me, true, -price, "付费消息 给 " + to.nickName);
            state.book(to, false, price * state.hostShare() / 10, "付费消息 来自 " + r.me.nickName);
        }
        return o("code", "0004", "message", "", "data", o("status", "1", "msgPrice", String.valueOf(price)));
    }

    private JsonObject luckyMost(Req r) {
        ServerState.Gift g = state.gifts.get(r.arg(0, "giftId"));
        if (g == null) {
            return fail("0001", "礼物不存在");
        }
        int max = 0;
        for (JsonElement m : state.config.getAsJsonArray("lucky_multiples")) {
            max = Math.max(max, m.getAsInt());
        }
        return o("code", "0000", "isLuckGift", "4".equals(g.type) ? "1" : "0", "returnAccount", String.valueOf(max * g.price));
    }

    // ---------------------------------------------------------------- anchor application

    private JsonObject popularState(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        JsonObject p = r.me.popular;
        if (p == null) {
            return o("code", "0000", "message", "", "data", o("status", "1".equals(r.me.anchor) ? "2" : "0", "content", "",
                    "country", "", "language", "", "masterLanguage", "", "education", "", "school", ""));
        }
        return o("code", "0000", "message", "", "data", p);
    }

    /** submitPopularInfo(userName, userId, country, nativeLang, masterLangs, education, school, areaCode): pending review ("1"). */
    private JsonObject submitPopular(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        if (r.arg(2, "country").isEmpty() || r.arg(3, "nativeLang").isEmpty()) {
            return fail("0001", "请完善资料");
        }
        r.me.popular = o("status", "1", "content", "", "country", r.arg(2, "country"), "language", r.arg(3, "nativeLang"),
                "masterLanguage", r.arg(4, "masterLangs"), "education", r.arg(5, "education"), "school", r.arg(6, "school"));
        return fail("0000", "提交成功，请等待审核");
    }

    private static JsonObject items(JsonArray names) {
        JsonArray data = new JsonArray();
        for (JsonElement n : names) {
            data.add(o("type", n.getAsString()));
        }
        return o("code", "0000", "message", "", "data", data);
    }
}
