// Replacement server (stand-in for the product's backend). Serves the app's three wire formats on
// 127.0.0.1: JSON calls (POST mobileClientApi.action, form field accessSecretData), binary calls
// (POST LotteryService;jsessionid=<sid>), uploads (POST upPicService / nurseUpload), the web pages
// (GET <path>, Pages), the stored files (GET files/<name>, or a byte range of one), the match-data feed's stand-in (GET
// livetext, Sports) and the WeChat web API's stand-in (GET sns/..., WeChatApi). Run alone with:
// java com.sylevo.server.CaiboServer [port]
package com.sylevo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CaiboServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static Functions functions;

    /** Starts the server on 127.0.0.1 (port 0 = a free port) with fresh state; returns the bound port. */
    public static synchronized int start(int port) {
        stop();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        functions = new Functions(new ServerState());
        server.createContext("/", CaiboServer::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        functions.setBase("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Base URL of the running server, e.g. http://127.0.0.1:8080/ */
    public static String baseUrl() {
        return functions.base;
    }

    /** The last SMS code issued for a phone number (no SMS can be sent here), or null. */
    public static String lastCode(String phone) {
        synchronized (functions.state) {
            ServerState.SmsCode c = functions.state.smsCodes.get(phone);
            return c == null ? null : c.code;
        }
    }

    /** Ids of the recharge orders created for a user, oldest first (all unpaid until confirmed). */
    public static java.util.List<String> orders(String userName) {
        synchronized (functions.state) {
            java.util.List<String> ids = new java.util.ArrayList<>();
            for (ServerState.RechargeOrder o : functions.state.orders.values()) {
                if (o.userName.equals(userName)) {
                    ids.add(o.orderId);
                }
            }
            return ids;
        }
    }

    /** Confirms the payment of a recharge order (a test's own call): credits the beans. */
    public static boolean confirmRecharge(String orderId) {
        synchronized (functions.state) {
            return functions.state.confirmOrder(orderId);
        }
    }

    /** Bean balance of a user as stored, or -1 when unknown. */
    public static long beans(String userName) {
        synchronized (functions.state) {
            ServerState.User u = functions.state.find(userName);
            return u == null ? -1 : u.beans;
        }
    }

    /** The feedback a user sent, oldest first, as stored: a JSON array of {description, contact, images, ...}. */
    public static String feedback(String userName) {
        synchronized (functions.state) {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (com.google.gson.JsonObject f : functions.state.feedback) {
                if (ServerState.s(f, "userName").equals(userName)) {
                    list.add(f);
                }
            }
            return list.toString();
        }
    }

    /** A host's earnings from gifts and paid messages as stored, in cents, or -1 when unknown. */
    public static long earnings(String userName) {
        synchronized (functions.state) {
            ServerState.User u = functions.state.find(userName);
            return u == null ? -1 : u.rmb;
        }
    }

    /** Whether follower follows followed (user names or nicknames). */
    public static boolean follows(String follower, String followed) {
        synchronized (functions.state) {
            ServerState.User a = functions.state.find(follower);
            ServerState.User b = functions.state.find(followed);
            return a != null && b != null && functions.state.isFollowing(a.userName, b.userName);
        }
    }

    /** Whether blocker has put blocked on the blacklist (user names or nicknames). */
    public static boolean blocks(String blocker, String blocked) {
        synchronized (functions.state) {
            ServerState.User a = functions.state.find(blocker);
            ServerState.User b = functions.state.find(blocked);
            return a != null && b != null && functions.state.blacklist.contains(a.userName + "\t" + b.userName);
        }
    }

    /** A call from caller to callee, ringing, as the caller's app starts it (a test playing the caller); returns {roomID, placeID}. */
    public static String[] dial(String caller, String callee, String callType) {
        synchronized (functions.state) {
            ServerState.Call c = functions.state.newCall(functions.state.find(caller).userName, functions.state.find(callee).userName, callType);
            return new String[]{c.roomId, c.placeId};
        }
    }

    /** Moves the server's clock on (a test's own call), as the time a call lasts passes. */
    public static void advanceClock(long millis) {
        synchronized (functions.state) {
            functions.state.clockOffset += millis;
        }
    }

    /** Sets the share of a withdrawal that reaches the card (an operator's change, a test's own call). */
    public static void setWithdrawalRate(String rate) {
        synchronized (functions.state) {
            functions.state.seed.getAsJsonObject("withdrawal").addProperty("rate", rate);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.endsWith("/mobileClientApi.action")) {
                String data = "GET".equals(ex.getRequestMethod()) ? formField(ex.getRequestURI().getRawQuery(), "accessSecretData")
                        : formField(new String(body, StandardCharsets.UTF_8), "accessSecretData");
                reply(ex, 200, "application/json; charset=utf-8", functions.call(data).getBytes(StandardCharsets.UTF_8));
            } else if (path.contains("/LotteryService")) {
                int i = path.indexOf(";jsessionid=");
                String sid = i < 0 ? "" : path.substring(i + ";jsessionid=".length());
                reply(ex, 200, "application/octet-stream", functions.binary(sid, new DataInputStream(new ByteArrayInputStream(body))));
            } else if (path.endsWith("/upPicService") || path.endsWith("/nurseUpload")) {
                reply(ex, 200, "application/json; charset=utf-8",
                        functions.upload(ex.getRequestHeaders().getFirst("Content-Type"), body).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/sns/")) {
                reply(ex, 200, "application/json; charset=utf-8", WeChatApi.answer(functions, path,
                        ex.getRequestURI().getRawQuery()).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/livetext")) {
                reply(ex, 200, "application/json; charset=utf-8", functions.sports.liveText(formField(ex.getRequestURI().getRawQuery(),
                        "radarId")).toString().getBytes(StandardCharsets.UTF_8));
            } else if (Pages.has(functions, URLDecoder.decode(path.substring(1), "UTF-8"))) {
                reply(ex, 200, "text/html; charset=utf-8", Pages.answer(functions, URLDecoder.decode(path.substring(1), "UTF-8"),
                        ex.getRequestURI().getRawQuery()));
            } else if (path.startsWith("/files/")) {
                byte[] file;
                synchronized (functions.state) {
                    file = functions.state.files.get(URLDecoder.decode(path.substring(7), "UTF-8"));
                }
                String range = ex.getRequestHeaders().getFirst("Range");
                if (file == null) {
                    reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else if (range != null && range.startsWith("bytes=")) {
                    String[] ends = range.substring(6).split("-", -1);
                    int from = Integer.parseInt(ends[0]);
                    int to = ends[1].isEmpty() ? file.length - 1 : Math.min(Integer.parseInt(ends[1]), file.length - 1);
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
                    reply(ex, 206, "application/octet-stream", java.util.Arrays.copyOfRange(file, from, to + 1));
                } else {
                    reply(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
                            : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream", file);
                }
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Every field of a query or form ("a=1&b=2"), decoded; empty for none. */
    static Map<String, String> query(String form) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }

    static String formField(String form, String name) throws IOException {
        if (form == null) {
            return "";
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    public static void main(String[] args) {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("replacement server on http://127.0.0.1:" + port + "/");
    }
}
