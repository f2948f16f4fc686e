// Replacement server (stand-in for the product's backend): the older sports side. News and
// community posts (reads, likes, collections, comments, authors' follows, channels), the match
// centre (its XML feed under files/appsstjwh.xml, schedules and standings computed from the
// results), football matches with their text commentary (livetext) and forecasts, champion guesses
// (binary 1565) placed against the user's gold, the sports rankings, treasure draws (shares paid in
// gold, drawn when full) with delivery addresses, and the details of the ledger's bookings
// (ServerState.book). The seed's sports arrays fill it at start.
package com.sylevo.server;

import static com.sylevo.server.Functions.fail;
import static com.sylevo.server.Functions.o;
import static com.sylevo.server.Functions.s;
import static com.sylevo.server.Functions.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sylevo.server.Functions.Req;
import com.sylevo.server.ServerState.User;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Sports {

    static class Post {
        String id, type, channel, author, title, content, imageFlag, status = "1";
        int typeFlag, reads, likes;
        long time;
        final List<String> pics = new ArrayList<>();
        final List<JsonObject> comments = new ArrayList<>();      // newest last
        final Set<String> likedBy = new HashSet<>();
        final Set<String> collectedBy = new HashSet<>();
    }

    static class Draw {
        String productNum;
        int issue, total, price;
        final List<String> holders = new ArrayList<>();          // share i holds number 10000001 + i
        final List<Long> times = new ArrayList<>();
        String winner = "", luckyNumber = "";
    }

    private final Functions f;
    private final ServerState state;
    private final JsonObject seed;
    private final List<Post> posts = new ArrayList<>();
    private final Map<String, Draw> openDraws = new LinkedHashMap<>();   // productNum -> open issue
    private final List<Draw> draws = new ArrayList<>();
    private final Map<String, List<JsonObject>> addresses = new LinkedHashMap<>();
    private final List<JsonObject> guesses = new ArrayList<>();
    private int nextPost = 1, nextComment = 1;

    Sports(Functions f) {
        this.f = f;
        this.state = f.state;
        this.seed = state.seed.getAsJsonObject("sports");
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject j = e.getAsJsonObject();
            Post p = addPost(s(j, "type"), s(j, "channel"), s(j, "author"), s(j, "title"), j.get("typeFlag").getAsInt(),
                    s(j, "imageFlag"), now - j.get("hoursAgo").getAsLong() * 3600000L);
            p.content = j.get("content").isJsonPrimitive() ? s(j, "content") : picturePost(p, j.getAsJsonArray("content"));
            p.reads = j.get("reads").getAsInt();
            p.status = j.has("status") ? s(j, "status") : "1";
            for (int i = 0; j.has("pics") && i < j.get("pics").getAsInt(); i++) {
                p.pics.add(image("post_" + p.id + "_" + i, s(j, "color"), 240, 160));
            }
        }
        publishFeed();
        for (JsonElement e : seed.getAsJsonArray("treasures")) {
            JsonObject t = e.getAsJsonObject();
            image("goods_" + s(t, "productNum"), s(t, "color"), 160, 160);
            for (int i = 0; i < 2; i++) {
                image("goods_" + s(t, "productNum") + "_" + i, s(t, "color"), 360, 240);
            }
            openDraw(t, 1001);
        }
        f.on(this::homeInfo, "getSportsHomeInfo");
        f.on(this::search, "searchCrazyInfo");
        f.on(r -> postAction(r, "read"), "getNewsState");
        f.on(r -> postAction(r, "like"), "likeNews");
        f.on(this::collectionState, "getCollectionState");
        f.on(r -> collect(r, true), "addCollection");
        f.on(r -> collect(r, false), "cancelCollection");
        f.on(this::comment, "sendCrazyComment");
        f.on(this::comments, "getCommentList");
        f.on(this::authorPosts, "getMyPosts");
        f.on(this::deletePost, "deleteInfoByPostId");
        f.on(this::attentionState, "getAttentionState");
        f.on(r -> attention(r, true), "addAttention");
        f.on(r -> attention(r, false), "cancelAttention");
        f.on(r -> topics(r, "author", r.arg(0, "userName")), "getMyTopicList");
        f.on(r -> topics(r, "channel", r.arg(0, "channelId")), "getCircleTopicList");
        f.on(this::channels, "getCircleChannelList");
        f.on(this::footballMatches, "getSockerBallMatchList");
        f.on(this::schedule, "getMatchSchedule");
        f.on(this::standings, "getScoreRank");
        f.on(this::forecast, "getForcastInfo");
        f.on(this::placeGuess, "placeGuess");
        f.on(r -> o("code", "0000", "message", "", "data", seed.getAsJsonArray("guessGames")), "getSportGuessInfo");
        f.on(this::winRank, "getSportsWinRank");
        f.on(this::personCenter, "getTreasurePersonCenterData");
        f.on(this::goods, "getGoodsIntroduction");
        f.on(this::treasureList, "getTreasureList");
        f.on(this::joinTreasure, "joinTreasure");
        f.on(this::treasureRecord, "getTreasureRecord");
        f.on(r -> list(addresses.containsKey(r.arg(0, "userName")) ? addresses.get(r.arg(0, "userName")) : new ArrayList<JsonObject>()),
                "getAddressList");
        f.on(this::addAddress, "addAddress");
        f.on(this::rewardDetail, "getRewardDetail");
    }

    // ---------------------------------------------------------------- helpers

    /** The match centre feed: one item per competition (ID, Title, Photo, Lei), under files/appsstjwh.xml. */
    void publishFeed() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><list>");
        for (JsonElement e : seed.getAsJsonArray("competitions")) {
            JsonObject c = e.getAsJsonObject();
            xml.append("<item><ID>").append(s(c, "id")).append("</ID><Title>").append(s(c, "name"))
                    .append("</Title><Photo>").append(f.url(image("league_" + s(c, "id"), s(c, "color"), 64, 64)))
                    .append("</Photo><Lei>").append(s(c, "lei")).append("</Lei></item>");
        }
        state.files.put("appsstjwh.xml", xml.append("</list>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject j : items) {
            a.add(j);
        }
        return o("code", "0000", "message", "", "data", a);
    }

    /** One page (from 1) of the items. */
    private static List<JsonObject> page(List<JsonObject> items, String page, String pageSize) {
        int size = Math.max(1, Functions.num(pageSize, 20));
        int from = Math.max(0, Functions.num(page, 1) - 1) * size;
        return from >= items.size() ? new ArrayList<JsonObject>() : items.subList(from, Math.min(items.size(), from + size));
    }

    /** A plain colour picture under files/ (seed pictures: posts, leagues, teams, goods); its path. */
    private String image(String name, String color, int w, int h) {
        state.putImage(name + ".png", color, w, h);
        return "files/" + name + ".png";
    }

    private Post addPost(String type, String channel, String author, String title, int typeFlag, String imageFlag, long time) {
        Post p = new Post();
        p.id = String.valueOf(nextPost++);
        p.type = type;
        p.channel = channel;
        p.author = author;
        p.title = title;
        p.typeFlag = typeFlag;
        p.imageFlag = imageFlag;
        p.time = time;
        posts.add(p);
        return p;
    }

    /** A picture post's content: the Beans JSON of its pictures (address, title, explanation). */
    private String picturePost(Post p, JsonArray pictures) {
        JsonArray list = new JsonArray();
        int i = 0;
        for (JsonElement e : pictures) {
            JsonObject pic = e.getAsJsonObject();
            list.add(o("pUrl", image("post_" + p.id + "_p" + i, s(pic, "color"), 360, 240), "pTitle", s(pic, "title"),
                    "pExpla", s(pic, "text"), "pSort", String.valueOf(++i)));
        }
        return o("count", String.valueOf(i), "href", "post/" + p.id, "picList", list).toString();
    }

    private Post post(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private JsonObject entity(Post p) {
        User a = state.find(p.author);
        JsonArray pics = new JsonArray();
        for (String pic : p.pics) {
            pics.add(f.url(pic));
        }
        String content = p.typeFlag == 3 ? p.content.replace("\"pUrl\":\"files/", "\"pUrl\":\"" + f.url("files/")) : p.content;
        return o("post_id", p.id, "title", p.title, "content", content, "type_flag", p.typeFlag, "image_flag", p.imageFlag,
                "pic", pics, "click_like", String.valueOf(p.likes), "comment_number", String.valueOf(p.comments.size()),
                "read_number", String.valueOf(p.reads), "quickTime_day", time(p.time, "yyyy-MM-dd"),
                "quickTime_time", time(p.time, "HH:mm"), "create_time", time(p.time, "yyyy-MM-dd HH:mm"),
                "user_name", p.author, "nick_name", a == null ? "" : a.nickName, "logo", a == null ? "" : f.url(a.head),
                "video_url", "[]", "tag_flag", new JsonArray());
    }

    private JsonObject homeList(List<Post> found, String page, String pageSize) {
        Collections.sort(found, new Comparator<Post>() {
            @Override
            public int compare(Post a, Post b) {
                return Long.compare(b.time, a.time);
            }
        });
        List<JsonObject> items = new ArrayList<>();
        for (Post p : found) {
            items.add(entity(p));
        }
        JsonObject reply = list(page(items, page, pageSize));
        reply.add("matchData", new JsonArray());
        return reply;
    }

    // ---------------------------------------------------------------- posts

    private JsonObject homeInfo(Req r) {
        String postId = r.arg(5, "postId");
        List<Post> found = new ArrayList<>();
        for (Post p : posts) {
            boolean wanted = postId.isEmpty() ? "1".equals(p.status) && p.type.equals(r.arg(0, "type"))
                    && (r.arg(1, "channelId").isEmpty() || p.channel.equals(r.arg(1, "channelId"))
                    || p.channel.startsWith(r.arg(1, "channelId") + ".")) : p.id.equals(postId);
            if (wanted) {
                found.add(p);
            }
        }
        if (!postId.isEmpty() && found.isEmpty()) {
            return fail("0001", "资讯不存在");
        }
        return homeList(found, r.arg(3, "page"), r.arg(4, "pageSize"));
    }

    private JsonObject search(Req r) {
        String key = r.arg(0, "keyword").trim();
        List<Post> found = new ArrayList<>();
        for (Post p : posts) {
            if (!key.isEmpty() && "1".equals(p.status) && (p.title.contains(key) || p.content.contains(key))) {
                found.add(p);
            }
        }
        return homeList(found, r.arg(1, "page"), r.arg(2, "pageSize"));
    }

    /** read: one more read; like: one like a user (guests: each time). */
    private JsonObject postAction(Req r, String action) {
        Post p = post(r.arg(0, "postId"));
        if (p == null) {
            return fail("0001", "资讯不存在");
        }
        if ("read".equals(action)) {
            p.reads++;
        } else if (r.me != null && !p.likedBy.add(r.me.userName)) {
            return fail("0002", "您已经赞过了");
        } else {
            p.likes++;
        }
        return o("code", "0000", "message", "");
    }

    private JsonObject collectionState(Req r) {
        Post p = post(r.arg(0, "postId"));
        return p == null ? fail("0001", "资讯不存在") : o("code", "0000", "message", "", "data",
                o("is_collection", p.collectedBy.contains(r.arg(1, "userName")) ? "1" : "0"));
    }

    private JsonObject collect(Req r, boolean add) {
        Post p = post(r.arg(0, "postId"));
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        if (p == null) {
            return fail("0001", "资讯不存在");
        }
        if (add ? !p.collectedBy.add(r.me.userName) : !p.collectedBy.remove(r.me.userName)) {
            return fail("0002", add ? "已经收藏过了" : "尚未收藏");
        }
        return o("code", "0000", "message", add ? "收藏成功" : "已取消收藏");
    }

    private JsonObject comment(Req r) {
        Post p = post(r.arg(0, "postId"));
        String text = r.arg(1, "content").trim();
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        if (p == null || text.isEmpty()) {
            return fail("0001", p == null ? "资讯不存在" : "请填写评论内容");
        }
        p.comments.add(o("comment_id", String.valueOf(nextComment++), "nick_name", r.me.nickName, "content", text,
                "create_time", time(System.currentTimeMillis(), "yyyy-MM-dd HH:mm")));
        return o("code", "0000", "message", "发送成功");
    }

    private JsonObject comments(Req r) {
        Post p = post(r.arg(0, "postId"));
        if (p == null) {
            return fail("0001", "资讯不存在");
        }
        List<JsonObject> newest = new ArrayList<>(p.comments);
        Collections.reverse(newest);
        return list(page(newest, r.arg(1, "page"), r.arg(2, "pageSize")));
    }

    private JsonObject authorPosts(Req r) {
        User a = state.find(r.arg(0, "author"));
        if (a == null) {
            return fail("0001", "用户不存在");
        }
        boolean own = r.me != null && r.me.userName.equals(a.userName);
        List<JsonObject> items = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post p = posts.get(i);
            if (p.author.equals(a.userName) && (own || "1".equals(p.status))) {
                items.add(o("post_id", p.id, "title", p.title, "status", p.status, "create_time",
                        time(p.time, "yyyy-MM-dd HH:mm"), "logo", f.url(p.pics.isEmpty() ? a.head : p.pics.get(0))));
            }
        }
        JsonObject reply = list(page(items, r.arg(1, "page"), r.arg(2, "pageSize")));
        reply.addProperty("author_pic", f.url(a.head));
        reply.addProperty("author_nick_name", a.nickName);
        return reply;
    }

    private JsonObject deletePost(Req r) {
        Post p = post(r.arg(0, "postId"));
        if (p == null || r.me == null || !p.author.equals(r.me.userName)) {
            return fail("0001", "不能删除该文章");
        }
        if ("1".equals(p.status)) {
            return fail("0002", "文章已通过审核，不可删除");
        }
        posts.remove(p);
        return o("code", "0000", "message", "删除成功");
    }

    /** An author can be followed ("public number") when he has published posts and is not the user. */
    private JsonObject attentionState(Req r) {
        User a = state.find(r.arg(1, "author"));
        if (a == null) {
            return fail("0001", "用户不存在");
        }
        boolean publisher = false;
        for (Post p : posts) {
            publisher |= p.author.equals(a.userName) && "1".equals(p.status);
        }
        boolean followable = publisher && !a.userName.equals(r.arg(0, "userName"));
        return o("code", "0000", "message", "", "is_public_number", followable ? "1" : "0",
                "data", o("is_focus", state.isFollowing(r.arg(0, "userName"), a.userName) ? "1" : "0"));
    }

    private JsonObject attention(Req r, boolean add) {
        User a = state.find(r.arg(1, "author"));
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        if (a == null || a == r.me) {
            return fail("0001", "不能关注该用户");
        }
        String key = r.me.userName + "\t" + a.userName;
        if (add ? !state.follows.add(key) : !state.follows.remove(key)) {
            return fail("0002", add ? "已经关注了" : "尚未关注");
        }
        return o("code", "0000", "message", add ? "关注成功" : "已取消关注");
    }

    private String channelName(String id) {
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            if (s(c, "id").equals(id)) {
                return s(c, "name");
            }
            for (JsonElement son : c.getAsJsonArray("sons")) {
                if (s(son.getAsJsonObject(), "id").equals(id)) {
                    return s(son.getAsJsonObject(), "name");
                }
            }
        }
        return null;
    }

    /** Topics: posts in a community channel, by author or by channel (a channel includes its sub-channels). */
    private JsonObject topics(Req r, String by, String key) {
        List<JsonObject> items = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post p = posts.get(i);
            String name = channelName(p.channel);
            boolean inChannel = p.channel.equals(key) || p.channel.startsWith(key + ".");
            if (name != null && "1".equals(p.status) && ("author".equals(by) ? p.author.equals(key) : inChannel)) {
                items.add(o("post_id", p.id, "title", p.title, "channel_name", name, "create_time",
                        time(p.time, "yyyy-MM-dd HH:mm"), "comment_number", String.valueOf(p.comments.size()),
                        "click_like", String.valueOf(p.likes)));
            }
        }
        return list(page(items, r.arg(1, "page"), r.arg(2, "pageSize")));
    }

    private JsonObject channels(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(r.arg(1, "type")) && !"1".equals(s(c, "post"))) {
                continue;
            }
            JsonArray sons = new JsonArray();
            for (JsonElement son : c.getAsJsonArray("sons")) {
                sons.add(o("son_channel_id", s(son.getAsJsonObject(), "id"), "son_channel_name", s(son.getAsJsonObject(), "name")));
            }
            items.add(o("channel_id", s(c, "id"), "channel_name", s(c, "name"), "channel_pic",
                    f.url(image("channel_" + s(c, "id"), s(c, "color"), 48, 48)), "son_channel_data", sons));
        }
        return list(items);
    }

    // ---------------------------------------------------------------- matches

    private JsonObject competition(String id) {
        for (JsonElement e : seed.getAsJsonArray("competitions")) {
            if (s(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject footballMatches(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("footballMatches")) {
            JsonObject m = e.getAsJsonObject();
            JsonArray selections = new JsonArray();
            int i = 0;
            for (JsonElement odd : m.getAsJsonArray("odds")) {
                selections.add(o("selectionId", m.get("playId").getAsString() + "-" + i++, "backOdds", odd.getAsString()));
            }
            items.add(o("eventId", s(m, "eventId"), "playId", s(m, "playId"), "state", m.get("state").getAsInt(),
                    "radarId", s(m, "radarId"), "eventName", s(m, "home") + " VS " + s(m, "away"), "eventTime", s(m, "eventTime"),
                    "homeTeamName", s(m, "home"), "awayTeamName", s(m, "away"),
                    "homeTeamScore", s(m, "homeScore"), "awayTeamScore", s(m, "awayScore"),
                    "homeTeamLogo", f.url(image("team_" + s(m, "home").hashCode(), s(m, "homeColor"), 48, 48)),
                    "awayTeamLogo", f.url(image("team_" + s(m, "away").hashCode(), s(m, "awayColor"), 48, 48)),
                    "competitionName", s(m, "competition"), "roundName", s(m, "round"),
                    "marketIds", one(o("marketId", s(m, "playId"), "selectionList", selections))));
        }
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(a, "eventTime").compareTo(s(b, "eventTime"));
            }
        });
        return list(page(items, r.arg(2, "page"), r.arg(1, "pageSize")));
    }

    /**
     * GET livetext?radarId=: the text commentary of the match with that radarId, the stand-in for the outside
     * match-data feed. Each seeded event ([minute, text]) shows once its minute after kick-off has come, newest first.
     */
    JsonArray liveText(String radarId) throws java.text.ParseException {
        JsonArray events = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("footballMatches")) {
            JsonObject m = e.getAsJsonObject();
            if (radarId.equals(s(m, "radarId"))) {
                long kickOff = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s(m, "eventTime")).getTime();
                JsonArray seeded = m.getAsJsonArray("commentary");          // in minute order
                for (int i = seeded.size() - 1; i >= 0; i--) {
                    JsonArray event = seeded.get(i).getAsJsonArray();
                    if (kickOff + event.get(0).getAsLong() * 60000L <= state.now()) {
                        events.add(o("minute", event.get(0).getAsInt(), "eventMsg", event.get(1).getAsString()));
                    }
                }
            }
        }
        return events;
    }

    private static JsonArray one(JsonObject item) {
        JsonArray a = new JsonArray();
        a.add(item);
        return a;
    }

    private static JsonArray rounds(JsonObject c) {
        return c.getAsJsonArray("rounds");
    }

    /** Round 0 asks for the current one: the first round with a match not played yet, else the last. */
    private JsonObject schedule(Req r) {
        JsonObject c = competition(r.arg(0, "matchId"));
        if (c == null) {
            return fail("0001", "赛事不存在");
        }
        int round = Functions.num(r.arg(1, "round"), 0);
        if (round < 1 || round > rounds(c).size()) {
            round = rounds(c).size();
            for (int i = rounds(c).size(); i >= 1; i--) {
                for (JsonElement m : rounds(c).get(i - 1).getAsJsonArray()) {
                    if (!"1".equals(s(m.getAsJsonObject(), "status"))) {
                        round = i;
                    }
                }
            }
        }
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : rounds(c).get(round - 1).getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            matches.add(o("leagueName", s(c, "name"), "home", s(m, "home"), "away", s(m, "away"), "matchTime", s(m, "time"),
                    "status", s(m, "status"), "scoreHost", s(m, "hs"), "awayHost", s(m, "as")));
        }
        JsonObject reply = list(matches);
        reply.addProperty("round", round);
        reply.addProperty("roundCount", rounds(c).size());
        reply.addProperty("phase", s(c, "id") + ":" + round);
        return reply;
    }

    /** The table after the phase's round: 3 points a win, 1 a draw; ties by goal difference, then goals. */
    private JsonObject standings(Req r) {
        String[] phase = r.arg(0, "phase").split(":");
        JsonObject c = competition(phase[0]);
        if (c == null || phase.length < 2) {
            return fail("0001", "赛事不存在");
        }
        final Map<String, int[]> table = new LinkedHashMap<>();             // played, won, drawn, lost, points, for, against
        for (int i = 0; i < Math.min(Functions.num(phase[1], 0), rounds(c).size()); i++) {
            for (JsonElement e : rounds(c).get(i).getAsJsonArray()) {
                JsonObject m = e.getAsJsonObject();
                for (String team : new String[]{s(m, "home"), s(m, "away")}) {
                    if (!table.containsKey(team)) {
                        table.put(team, new int[7]);
                    }
                }
                if ("1".equals(s(m, "status"))) {
                    int hs = Functions.num(s(m, "hs"), 0), as = Functions.num(s(m, "as"), 0);
                    score(table.get(s(m, "home")), hs, as);
                    score(table.get(s(m, "away")), as, hs);
                }
            }
        }
        List<String> teams = new ArrayList<>(table.keySet());
        Collections.sort(teams, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int[] x = table.get(a), y = table.get(b);
                return x[4] != y[4] ? y[4] - x[4] : x[5] - x[6] != y[5] - y[6] ? (y[5] - y[6]) - (x[5] - x[6]) : y[5] - x[5];
            }
        });
        JsonArray league = new JsonArray();
        for (int i = 0; i < teams.size(); i++) {
            int[] t = table.get(teams.get(i));
            league.add(o("num", String.valueOf(i + 1), "team_name", teams.get(i), "sai", String.valueOf(t[0]),
                    "win", String.valueOf(t[1]), "same", String.valueOf(t[2]), "lost", String.valueOf(t[3]),
                    "score", String.valueOf(t[4])));
        }
        return o("code", "0000", "datas", o("league", league, "play", o("league_name", s(c, "name"))));
    }

    private static void score(int[] t, int goals, int against) {
        t[0]++;
        t[goals > against ? 1 : goals == against ? 2 : 3]++;
        t[4] += goals > against ? 3 : goals == against ? 1 : 0;
        t[5] += goals;
        t[6] += against;
    }

    /** The outcomes' chances are the odds' inverse shares, in whole percent. */
    private JsonObject forecast(Req r) {
        for (JsonElement e : seed.getAsJsonArray("footballMatches")) {
            JsonObject m = e.getAsJsonObject();
            if (s(m, "playId").equals(r.arg(0, "playId"))) {
                String[] names = {"主胜", "平局", "客胜"};
                double sum = 0;
                for (JsonElement odd : m.getAsJsonArray("odds")) {
                    sum += 1 / odd.getAsDouble();
                }
                JsonArray outcomes = new JsonArray();
                for (int i = 0; i < names.length; i++) {
                    double odd = m.getAsJsonArray("odds").get(i).getAsDouble();
                    outcomes.add(o("name", names[i], "odds", m.getAsJsonArray("odds").get(i).getAsString(),
                            "rate", String.valueOf(Math.round(100 / odd / sum))));
                }
                return o("code", "0000", "message", "", "home", s(m, "home"), "away", s(m, "away"),
                        "eventTime", s(m, "eventTime"), "data", outcomes);
            }
        }
        return fail("0001", "暂无预测");
    }

    /** Binary 1565 [lotteryType] -> gameName, deadLine, teamInfoList, odds, teamNum, matchId, matchNum, unSaleTeam. */
    byte[] champion(String lotteryType) throws IOException {
        JsonObject g = seed.getAsJsonObject("champions").getAsJsonObject(lotteryType);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        if (g == null) {
            out.writeShort(3000);
            out.writeUTF("");
            out.writeByte(4);
            out.writeUTF("暂无赛事");
            return b.toByteArray();
        }
        StringBuilder names = new StringBuilder(), odds = new StringBuilder(), nums = new StringBuilder(), off = new StringBuilder();
        for (JsonElement e : g.getAsJsonArray("teams")) {
            JsonObject t = e.getAsJsonObject();
            names.append(names.length() == 0 ? "" : ",").append(s(t, "name"));
            odds.append(odds.length() == 0 ? "" : " ").append(s(t, "odds"));
            nums.append(nums.length() == 0 ? "" : ",").append(s(t, "num"));
            if ("0".equals(s(t, "sale"))) {
                off.append(",").append(s(t, "num")).append(",");
            }
        }
        out.writeShort(1565);
        for (String field : new String[]{s(g, "gameName"), s(g, "deadLine"), names.toString(), odds.toString(),
                nums.toString(), s(g, "matchId"), s(g, "matchNum"), off.toString()}) {
            out.writeUTF(field);
        }
        return b.toByteArray();
    }

    /** 2 gold a bet (one selection), times the multiple; taken from the user's gold. */
    private JsonObject placeGuess(Req r) {
        String[] selections = r.arg(2, "selections").isEmpty() ? new String[0] : r.arg(2, "selections").split(";");
        int multiple = Functions.num(r.arg(3, "multiple"), 0);
        int amount = Functions.num(r.arg(4, "amount"), -1);
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        if (selections.length == 0 || multiple < 1 || amount != 2 * selections.length * multiple) {
            return fail("0001", "投注内容有误");
        }
        if (r.me.beans < amount) {
            return fail("0002", "金豆不足，请先充值");
        }
        guesses.add(o("user", r.me.userName, "lotteryId", r.arg(1, "lotteryId"), "selections", r.arg(2, "selections"),
                "multiple", multiple, "amount", amount));
        state.book(r.me, true, -amount, "竞猜投注 " + r.arg(2, "selections"));
        return o("code", "0000", "message", "投注成功", "data", String.valueOf(r.me.beans));
    }

    /** "1" the users by their gold, "0" by today's steps (the seed's step counts). */
    private JsonObject winRank(Req r) {
        final boolean money = "1".equals(r.arg(0, "type"));
        final JsonObject steps = seed.getAsJsonObject("steps");
        List<User> users = new ArrayList<>();
        for (User u : state.users.values()) {
            if (money || steps.has(u.userName)) {
                users.add(u);
            }
        }
        Collections.sort(users, new Comparator<User>() {
            @Override
            public int compare(User a, User b) {
                return money ? Long.compare(b.beans, a.beans) : steps.get(b.userName).getAsInt() - steps.get(a.userName).getAsInt();
            }
        });
        List<JsonObject> items = new ArrayList<>();
        for (User u : users) {
            items.add(o("rownum", String.valueOf(items.size() + 1), "nick_name", u.nickName, "head", f.url(u.head),
                    "amount", String.valueOf(money ? u.beans : steps.get(u.userName).getAsInt())));
        }
        return list(items);
    }

    // ---------------------------------------------------------------- treasure and gold ledger

    private JsonObject personCenter(Req r) {
        User u = state.find(r.arg(0, "userName"));
        if (u == null || u != r.me) {
            return o("code", "0001", "msg", "请先登录");
        }
        return o("code", "0000", "msg", "", "data", o("goal_amount", String.valueOf(u.beans), "head_portrait", f.url(u.head),
                "nick_name", u.nickName, "account_balance", String.format("%.2f", u.rmb / 100.0)));
    }

    private JsonObject goods(Req r) {
        JsonArray list = new JsonArray();
        for (int i = 0; state.files.containsKey("goods_" + r.arg(0, "productNum") + "_" + i + ".png"); i++) {
            list.add(o("url", f.url("files/goods_" + r.arg(0, "productNum") + "_" + i + ".png")));
        }
        return list.size() == 0 ? fail("0001", "商品不存在") : o("code", "0000", "message", "", "goodsDetailList", list);
    }

    private JsonObject product(String productNum) {
        for (JsonElement e : seed.getAsJsonArray("treasures")) {
            if (s(e.getAsJsonObject(), "productNum").equals(productNum)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void openDraw(JsonObject product, int issue) {
        Draw d = new Draw();
        d.productNum = s(product, "productNum");
        d.issue = issue;
        d.total = product.get("total").getAsInt();
        d.price = product.get("price").getAsInt();
        draws.add(d);
        openDraws.put(d.productNum, d);
    }

    private JsonObject item(Draw d, String user) {
        JsonObject p = product(d.productNum);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < d.holders.size(); i++) {
            if (d.holders.get(i).equals(user)) {
                numbers.add(String.valueOf(10000001 + i));
            }
        }
        User winner = state.find(d.winner);
        return o("productNum", d.productNum, "issue", String.valueOf(d.issue), "title", s(p, "title"),
                "subtitle", s(p, "subtitle"), "pic", f.url("files/goods_" + d.productNum + ".png"), "price", String.valueOf(d.price),
                "total", String.valueOf(d.total), "joined", String.valueOf(d.holders.size()),
                "surplusCount", String.valueOf(d.total - d.holders.size()), "count", String.valueOf(numbers.size()),
                "numbers", String.join(",", numbers), "status", d.winner.isEmpty() ? "0" : "1",
                "winner", winner == null ? "" : winner.nickName, "luckyNumber", d.luckyNumber);
    }

    private JsonObject treasureList(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (Draw d : openDraws.values()) {
            items.add(item(d, r.arg(0, "userName")));
        }
        return list(items);
    }

    /**
     * Shares cost the price each, in gold. The last share draws the issue: the lucky number is
     * 10000001 plus the sum of the shares' times (ms) modulo the shares; the next issue opens.
     */
    private JsonObject joinTreasure(Req r) {
        Draw d = openDraws.get(r.arg(1, "productNum"));
        int count = Functions.num(r.arg(3, "count"), 0);
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        if (d == null || !String.valueOf(d.issue).equals(r.arg(2, "issue"))) {
            return fail("0003", "本期已结束");
        }
        if (count < 1 || count > d.total - d.holders.size()) {
            return fail("0001", "参与人次有误");
        }
        if (r.me.beans < (long) count * d.price) {
            return fail("0002", "金豆不足，请先充值");
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < count; i++) {
            d.holders.add(r.me.userName);
            d.times.add(now);
        }
        JsonObject p = product(d.productNum);
        state.book(r.me, true, -count * d.price, "夺宝 " + s(p, "title") + " 第" + d.issue + "期");
        JsonObject reply = item(d, r.me.userName);
        reply.addProperty("count", String.valueOf(count));
        if (d.holders.size() == d.total) {
            long sum = 0;
            for (long t : d.times) {
                sum += t % 100000;
            }
            int lucky = (int) (sum % d.total);
            d.luckyNumber = String.valueOf(10000001 + lucky);
            d.winner = d.holders.get(lucky);
            openDraw(p, d.issue + 1);
        }
        return o("code", "0000", "message", "", "data", reply);
    }

    private JsonObject treasureRecord(Req r) {
        List<JsonObject> items = new ArrayList<>();
        for (int i = draws.size() - 1; i >= 0; i--) {
            Draw d = draws.get(i);
            boolean won = d.winner.equals(r.arg(0, "userName"));
            if (d.holders.contains(r.arg(0, "userName")) && ("0".equals(r.arg(1, "type")) || won)) {
                items.add(item(d, r.arg(0, "userName")));
            }
        }
        return list(items);
    }

    private JsonObject addAddress(Req r) {
        if (r.me == null) {
            return fail("0001", "请先登录");
        }
        if (r.arg(1, "name").trim().isEmpty() || r.arg(2, "phone").trim().isEmpty() || r.arg(3, "address").trim().isEmpty()) {
            return fail("0001", "请填写完整的收货信息");
        }
        if (!addresses.containsKey(r.me.userName)) {
            addresses.put(r.me.userName, new ArrayList<JsonObject>());
        }
        addresses.get(r.me.userName).add(o("name", r.arg(1, "name"), "phone", r.arg(2, "phone"), "address", r.arg(3, "address")));
        return o("code", "0000", "message", "添加成功");
    }

    /** One booking of the user's ledger (ServerState.book) by its order id: amount, time, kind and what it was for. */
    private JsonObject rewardDetail(Req r) {
        for (ServerState.Flow e : state.flows) {
            if (e.orderId.equals(r.arg(0, "orderId")) && r.me != null && e.userName.equals(r.me.userName)) {
                return o("code", "0000", "message", "", "order_id", e.orderId, "goal_amount",
                        (e.amount > 0 ? "+" : "") + (e.gold ? e.amount + "金豆" : String.format("%.2f元", e.amount / 100.0)),
                        "create_time", time(e.time, "yyyy-MM-dd HH:mm"), "opt_type2_info", e.amount > 0 ? "收入" : "支出",
                        "remark", e.reason);
            }
        }
        return fail("0001", "订单不存在");
    }
}
