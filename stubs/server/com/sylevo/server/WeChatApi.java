// Stand-in for WeChat's web API (sns/oauth2/access_token, sns/userinfo), a sign-in service that is
// not rebuilt: the app asks it at its one server address. An authorization code stands for one
// WeChat account: the same code always gives the same openid, and userinfo answers a made-up
// profile for that openid (nickname, sex, a plain head picture stored under files/).
package com.sylevo.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class WeChatApi {

    static JsonObject answer(Functions functions, String path, String query) throws Exception {
        Map<String, String> q = CaiboServer.query(query);
        String code = q.getOrDefault("code", "");
        String openId = q.getOrDefault("openid", "");
        if (path.endsWith("/sns/oauth2/access_token") && !code.isEmpty()) {
            openId = "wx" + ServerState.hash(code).substring(0, 16);
            return Functions.o("access_token", "at" + openId, "expires_in", 7200, "openid", openId, "scope", "snsapi_userinfo");
        }
        if (path.endsWith("/sns/userinfo") && !openId.isEmpty() && ("at" + openId).equals(q.get("access_token"))) {
            synchronized (functions.state) {
                functions.state.putImage("wx_" + openId + ".png", "#" + openId.substring(2, 8), 120, 120);
            }
            return Functions.o("openid", openId, "nickname", "微信" + openId.substring(2, 6), "sex", 1,
                    "headimgurl", functions.url("files/wx_" + openId + ".png"));
        }
        return Functions.o("errcode", 40029, "errmsg", "invalid code or access_token");
    }
}
