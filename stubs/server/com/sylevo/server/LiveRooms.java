// Replacement server (stand-in for the product's backend): live rooms and their games. The game
// pages of the product live on outside hosts; here each game of the seed is a plain page that this
// server serves under files/game_<code>.html, so the app's WebViews and their JS bridges load.
package com.sylevo.server;

import static com.sylevo.server.Functions.o;
import static com.sylevo.server.Functions.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sylevo.server.Functions.Req;

import java.nio.charset.StandardCharsets;

class LiveRooms {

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
        f.on(r -> game(r, r.count() > 3 ? r.a(2, "gameType") : r.a(2, "code"), ""), "getCommonGame");
        f.on(r -> game(r, r.a(2, "lotteryId"), "?userId=" + r.a(0, "userId")), "getGameUrl");
    }

    /** The page of a seeded game: getGameUrl's address carries a query (the room appends "&EggCode=..."), getCommonGame's none. */
    private JsonObject game(Req r, String code, String query) {
        for (JsonElement e : state.seed.getAsJsonArray("games")) {
            if (s(e.getAsJsonObject(), "code").equals(code)) {
                return o("code", "0000", "message", "", "title", s(e.getAsJsonObject(), "title"),
                        "url", f.url("files/game_" + code + ".html" + query));
            }
        }
        return o("code", "0001", "message", "游戏不存在");
    }
}
