package com.sylevo.cp365;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.ui.activity.CrazyLiveHomeActivity;

import com.sylevo.server.CaiboServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the host does around the app: the replacement server, the main looper, the screen's texts and picture. */
public final class AppHarness {
    private AppHarness() {
    }

    /** Starts the replacement server on a free loopback port and points the app's one server setting at it. */
    public static void startServer() {
        CaiboServer.start(0);
        System.setProperty("caibo.server", CaiboServer.baseUrl());
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into that field of the screen and lets the screen take it in. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idle();
    }

    /** Asks for a code on the screen and types the one the server sent to the phone. */
    public static void typeCode(Activity screen, int button, String phone) throws Exception {
        type(screen, R.id.et_phone, phone);
        screen.findViewById(button).performClick();
        assertTrue(runUntil(() -> CaiboServer.lastCode(phone) != null));
        type(screen, R.id.et_code, CaiboServer.lastCode(phone));
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The web page at that address, which must be on the replacement server, as the app's WebView would load it. */
    public static String page(String url) throws IOException {
        if (!url.startsWith(CaiboServer.baseUrl())) {
            throw new AssertionError(url);
        }
        try (java.util.Scanner in = new java.util.Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** Runs the main looper (and its clock) while the app's io threads work, until the condition holds or 45 s pass. */
    public static boolean runUntil(Callable<Boolean> condition) throws Exception {
        return runUntil(condition, 45000);
    }

    /** The same, for at most that many milliseconds: for a check that something does not happen. */
    public static boolean runUntil(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The next screen of that type that the app started, waited for; starts of other screens (or of earlier tests) are passed over. */
    public static Intent started(Class<?> type) throws Exception {
        return started(type.getName(), i -> i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()));
    }

    /** The next start that the app made which matches (what the start is, for the failure), waited for; other starts are passed over. */
    public static Intent started(String what, java.util.function.Predicate<Intent> matches) throws Exception {
        Intent[] found = new Intent[1];
        if (!runUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = matches.test(i) ? i : null;
            }
            return found[0] != null;
        })) {
            throw new AssertionError(what + " not started");
        }
        return found[0];
    }

    /** A call from another device straight to the server, with that device's user and token ("" for none); returns the reply. */
    public static JsonObject otherDevice(String function, String userName, String token, String... namesAndValues)
            throws IOException {
        JsonObject params = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.addProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("function", function);
        envelope.addProperty("userName", userName);
        envelope.addProperty("accesstoken", token);
        envelope.add("params", params);
        HttpURLConnection http = (HttpURLConnection) new URL(CaiboServer.baseUrl() + "mobileClientApi.action").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("accessSecretData=" + URLEncoder.encode(envelope.toString(), "UTF-8"))
                .getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader reply = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reply).getAsJsonObject();
        }
    }

    /** A login from another device, straight to the server; returns its reply. */
    public static JsonObject loginElsewhere(String phone, String password) throws IOException {
        return otherDevice("login", "", "", "loginName", phone, "password", password);
    }

    /** Logs out and in again with the new password; from then on the old one is refused. */
    public static void logInAgain(String phone, String fresh, String old) throws Exception {
        CaiboApp.getInstance().logoutSilently();
        logIn(phone, fresh);
        assertEquals("账号或密码错误", loginElsewhere(phone, old).get("msg").getAsString());
    }

    /** WeChat approving a sign-in the app asked for with that state: its answer goes through the SDK's channel, as the WeChat app sends it. */
    public static void weChatApproves(String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = state;
        weChatAnswers(resp);
    }

    /** WeChat's answer to a request of the app, sent through the SDK's channel as the WeChat app sends it. */
    public static void weChatAnswers(BaseResp resp) {
        MMessageActV2.Args answer = new MMessageActV2.Args();
        answer.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        answer.content = "weixin://sendresp?appid=WECHAT_APP_ID";
        answer.bundle = new Bundle();
        resp.toBundle(answer.bundle);
        answer.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        answer.bundle.putInt("_wxapi_command_type", resp.getType());
        MMessageActV2.send(RuntimeEnvironment.getApplication(), answer);
    }

    /** Runs the services that the app started since the last call, as a device would (the host's part). */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /**
     * Lets ButterKnife take clicks again. Its click guard re-enables clicks through a runnable on the main looper,
     * which Robolectric drops between tests: a test that ends right after a click would leave the next test deaf.
     */
    public static void releaseClickGuard() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Logs in through the login screen's password form, as a user would, then runs the services that login starts. */
    public static void logIn(String phone, String password) throws Exception {
        releaseClickGuard();
        CrazyLiveHomeActivity login = Robolectric.buildActivity(CrazyLiveHomeActivity.class).setup().get();
        login.findViewById(R.id.tv_login_type).performClick();
        idle();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        login.findViewById(R.id.tv_go).performClick();
        if (!runUntil(() -> CaiboApp.getInstance().isLoggedIn())) {
            throw new AssertionError("login failed for " + phone);
        }
        runStartedServices();
        idle();
    }

    /** Opens, as the system would, the next screen of that type that the app started (waiting for it), and returns it. */
    public static <T extends Activity> T open(Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The texts of the TextViews under the view that are on screen, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts that the screen's window shows, as one string. */
    public static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView()).toString();
    }

    /** Adds the page to a plain activity, as a host activity would, and returns that activity. */
    public static FragmentActivity host(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        return host;
    }

    /** Draws the activity's window into a PNG file. */
    public static void writePng(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
