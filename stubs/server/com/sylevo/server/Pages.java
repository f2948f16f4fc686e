// Replacement server (stand-in for the product's web pages): the pages that the app opens in its
// WebViews at its one server address, under the path of the product's own address: agreements, rules,
// FAQs, the user's level, the invite page, becoming a host, the recharge, remittance and shop pages,
// the game pages and the horse-race rankings. Each is a plain page from the seed's "pages" table
// (name, title, lines); the entry "<name>?<key>=<value>" is the page for that query value (name=En,
// bangtype=2). A {key} in a line is computed from the stored state for the request (the user named by
// userName, username or clientid), and {a.b} is the seed's value b of a.
package com.sylevo.server;

import static com.sylevo.server.Functions.num;
import static com.sylevo.server.Functions.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sylevo.server.ServerState.User;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Pages {

    private interface Value {
        String of(Functions f, Map<String, String> q, User u);
    }

    private static final Pattern KEY = Pattern.compile("\\{(\\w+)(?:\\.(\\w+))?\\}");
    private static final Map<String, Value> VALUES = new HashMap<>();

    static {
        VALUES.put("nickName", (f, q, u) -> u.nickName);
        VALUES.put("fkid", (f, q, u) -> u.fkid);
        VALUES.put("experience", (f, q, u) -> String.valueOf(u.experience));
        VALUES.put("level", (f, q, u) -> "Lv" + s(f.state.level(u.experience), "level") + " " + s(f.state.level(u.experience), "name"));
        VALUES.put("levels", (f, q, u) -> {
            StringBuilder b = new StringBuilder();
            for (JsonObject l : f.state.levels) {
                b.append("<br>Lv").append(s(l, "level")).append(" ").append(s(l, "name")).append("：").append(s(l, "min"));
            }
            return b.toString();
        });
        VALUES.put("invited", (f, q, u) -> String.valueOf(f.state.users.values().stream()
                .filter(x -> x.inviteCode.equals(u.userName)).count()));
        VALUES.put("order", (f, q, u) -> {
            String amount = q.getOrDefault("amount", "");
            if (u.userName == null || !amount.matches("\\d+(\\.\\d+)?")) {
                return "-";
            }
            ServerState.RechargeOrder o = f.state.newOrder(u.userName, amount, q.getOrDefault("chargeMode", ""));
            return o.orderId + "，" + amount + " 元，" + o.gold + " 金豆";
        });
        // The horse race's bets in the last day (bangtype 1), week (2) or ever (3), the most gold first.
        VALUES.put("ranking", (f, q, u) -> {
            long days = "1".equals(q.get("bangtype")) ? 1 : "2".equals(q.get("bangtype")) ? 7 : 36500;
            long from = System.currentTimeMillis() - days * 86400000L;
            Map<String, Long> gold = new TreeMap<>();
            for (JsonObject b : f.liveSide.bets) {
                if (s(b, "game").equals("0001") && b.get("time").getAsLong() >= from) {
                    gold.merge(f.state.users.get(s(b, "user")).nickName, (long) num(s(b, "amount"), 0), Long::sum);
                }
            }
            StringBuilder b = new StringBuilder();
            gold.entrySet().stream().sorted((x, y) -> Long.compare(y.getValue(), x.getValue()))
                    .forEach(e -> b.append("<br>").append(e.getKey()).append("：").append(e.getValue()));
            return b.length() == 0 ? "-" : b.toString();
        });
    }

    /** Whether a page of that name (the path without its leading /) is served. */
    static boolean has(Functions f, String name) {
        return entry(f, name, new HashMap<>()) != null;
    }

    static byte[] answer(Functions f, String name, String rawQuery) throws Exception {
        Map<String, String> q = CaiboServer.query(rawQuery);
        synchronized (f.state) {
            JsonObject page = entry(f, name, q);
            User u = f.state.find(q.getOrDefault("userName", q.getOrDefault("username", q.get("clientid"))));
            u = u == null ? new User() : u;
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(s(page, "title")).append("</title></head><body><h1>").append(s(page, "title")).append("</h1>");
            for (JsonElement line : page.getAsJsonArray("lines")) {
                Matcher m = KEY.matcher(line.getAsString());
                StringBuffer text = new StringBuffer();
                while (m.find()) {
                    String v = m.group(2) != null ? s(f.state.seed.getAsJsonObject(m.group(1)), m.group(2))
                            : VALUES.get(m.group(1)).of(f, q, u);
                    m.appendReplacement(text, Matcher.quoteReplacement(v == null ? "" : v));
                }
                html.append("<p>").append(m.appendTail(text)).append("</p>");
            }
            return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        }
    }

    private static JsonObject entry(Functions f, String name, Map<String, String> q) {
        JsonObject plain = null;
        for (JsonElement e : f.state.seed.getAsJsonArray("pages")) {
            String n = s(e.getAsJsonObject(), "name");
            for (Map.Entry<String, String> p : q.entrySet()) {
                if (n.equals(name + "?" + p.getKey() + "=" + p.getValue())) {
                    return e.getAsJsonObject();
                }
            }
            plain = n.equals(name) ? e.getAsJsonObject() : plain;
        }
        return plain;
    }
}
