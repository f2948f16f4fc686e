/*
 * Each test starts the harness server, logs in a seeded account and reaches a page through
 * Screens.fromMeTab, or builds the page directly. When the app starts a screen for a result, the
 * test builds that screen from the started intent, drives it, and passes its result intent back
 * with receiveResult, because Robolectric does not deliver results between activities by itself.
 * Outcomes are checked on screen text, toasts and dialogs, and on server records read through
 * CaiboServer, such as stored feedback and bean balances. The two update tests clear AppUpdater's
 * static instance by reflection before using it.
 */
package com.sylevo.cp365.ui.activity;

import static com.sylevo.cp365.AppHarness.idle;
import static com.sylevo.cp365.AppHarness.screen;
import static com.sylevo.cp365.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ApplicationListActivity;
import com.sylevo.caibo.service.AppUpdater;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.RemitTipActivity;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.Screens;
import com.sylevo.server.CaiboServer;
import com.windo.control.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The Me tab: check-in, call prices and switches; its pages: feedback, the area in the personal information, the
 * popular-host and agent applications, settings, the network check, about and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Runs before every test, unlike LoginTest, which starts the server once per class.
     */
    @Before
    public void server() {
        AppHarness.startServer();
    }

    @Test
    public void feedbackWithTwoScreenshotsIsStoredAndEmptyFeedbackIsRefused() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        FeedBackActivity feedback = Screens.fromMeTab(R.id.feedback_view, FeedBackActivity.class);
        EditText content = (EditText) feedback.findViewById(R.id.content_edit);
        // Text made only of spaces counts as empty. The commit is refused with the describe hint,
        // read without waiting.
        content.setText("   ");
        feedback.findViewById(R.id.feedback_commit).performClick();
        assertEquals(feedback.getString(R.string.feedback_describe), ShadowToast.getTextOfLatestToast());

        // Both image slots go through the same path: pick the gallery entry in the source dialog,
        // then answer the gallery intent with RESULT_OK and a picture URI from Screens.
        for (int slot : new int[]{R.id.pic_image1, R.id.pic_image2}) {
            feedback.findViewById(slot).performClick();
            Dialog source = ShadowDialog.getLatestDialog();
            source.findViewById(R.id.gallery).performClick();
            Intent gallery = shadowOf(feedback).getNextStartedActivity();
            shadowOf(feedback).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Screens.galleryPicture()));
            // Lets the picked image be handled before the next slot is tapped.
            idle();
        }
        content.setText("视频通话时画面卡住");
        feedback.findViewById(R.id.feedback_commit).performClick();
        assertTrue(AppHarness.runUntil(feedback::isFinishing));
        // Exactly one stored entry shows that the refused blank commit saved nothing. No contact
        // was typed, so the stored contact must be the login number. Both pictures must be
        // attached.
        JsonArray stored = new JsonParser().parse(CaiboServer.feedback("user101")).getAsJsonArray();
        assertEquals(1, stored.size());
        JsonObject sent = stored.get(0).getAsJsonObject();
        assertEquals("视频通话时画面卡住", sent.get("description").getAsString());
        assertEquals("13900000101", sent.get("contact").getAsString());
        assertEquals(2, sent.getAsJsonArray("images").size());
    }

    @Test
    public void areaPickerReturnsProvinceAndCityThatTheProfileKeepsAndAnEmptySignatureIsKept() throws Exception {
        AppHarness.logIn("13800000002", "123456");
        PersonalInformationActivity info = Screens.fromMeTab(R.id.user_name_tv, PersonalInformationActivity.class);
        info.findViewById(R.id.information_location_layout).performClick();
        // started returns the intent the profile screen launched. Building the province screen
        // from it lets its result be returned under that same request.
        Intent pick = AppHarness.started(LocationActivity.class);
        LocationActivity provinces = Robolectric.buildActivity(LocationActivity.class, pick).setup().get();
        // Tapping a province starts the city list. Tapping a city finishes that screen at once.
        // Passing its result to the province screen must finish that screen too, so both choices
        // travel up to the profile screen.
        tap(provinces.findViewById(R.id.recycler_view), "河北省");
        Intent pickCity = AppHarness.started(LocationCityActivity.class);
        LocationCityActivity cities = Robolectric.buildActivity(LocationCityActivity.class, pickCity).setup().get();
        tap(cities.findViewById(R.id.recycler_view), "保定市");
        assertTrue(cities.isFinishing());
        shadowOf(provinces).receiveResult(pickCity, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertTrue(provinces.isFinishing());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, shadowOf(provinces).getResultIntent());

        info.findViewById(R.id.information_signature_layout).performClick();
        Intent edit = AppHarness.started(SignatureActivity.class);
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class, edit).setup().get();
        // An empty signature is typed and saved. The editor must still finish, and the reopened
        // profile must show an empty signature.
        AppHarness.type(signature, R.id.signature_et, "");
        signature.findViewById(R.id.save_btn).performClick();
        assertTrue(AppHarness.runUntil(signature::isFinishing));
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(signature).getResultIntent());

        // A second profile screen loads the data again, so the checks test what was kept rather
        // than what the first screen displayed. The area must read as the province, two spaces,
        // then the city.
        PersonalInformationActivity again = Robolectric.buildActivity(PersonalInformationActivity.class,
                PersonalInformationActivity.createIntent(info)).setup().get();
        TextView location = (TextView) again.findViewById(R.id.location_text);
        assertTrue(AppHarness.runUntil(() -> "河北省  保定市".contentEquals(location.getText())));
        assertEquals("", ((TextView) again.findViewById(R.id.signature_text)).getText().toString());
    }

    @Test
    public void agentApplicationIsSentOnceAndListedWithRemittanceNotes() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        ActAsAgentActivity agent = Screens.fromMeTab(R.id.apply_agent_view, ActAsAgentActivity.class);
        // The intro must show before submitting. After one submit the pending text appears and the
        // submit button is disabled, so the application cannot be sent a second time from this
        // screen.
        assertTrue(screen(agent).contains(agent.getString(R.string.agent_intro)));
        AppHarness.type(agent, R.id.agent_name, "王小明");
        AppHarness.type(agent, R.id.agent_contact, "13900000101");
        agent.findViewById(R.id.agent_submit).performClick();
        assertTrue(AppHarness.runUntil(() -> screen(agent).contains(agent.getString(R.string.agent_pending))));
        assertTrue(!agent.findViewById(R.id.agent_submit).isEnabled());

        // The bank-remit page is built from its own intent factory. Handing this URL to the page's
        // WebViewClient must open the application list, which shows both a pending entry and the
        // none text.
        CustomWebActivity web = Robolectric.buildActivity(CustomWebActivity.class,
                CustomWebActivity.createBankRemitIntent(agent)).setup().get();
        WebView page = (WebView) web.findViewById(R.id.custom_webview);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.webapp.example/huodong/hdxq/songcj.html");
        ApplicationListActivity applications = AppHarness.open(ApplicationListActivity.class);
        assertTrue(AppHarness.runUntil(() -> screen(applications).contains(applications.getString(R.string.application_pending))
                && screen(applications).contains(applications.getString(R.string.application_none))));

        // Tapping the remittance-notes text anywhere in the page's view tree must open the remit
        // tip screen.
        tap(web.getWindow().getDecorView(), "汇款说明");
        RemitTipActivity remit = AppHarness.open(RemitTipActivity.class);
        assertTrue(screen(remit).contains(remit.getString(R.string.remit_tip)));
    }

    @Test
    public void meTabPaysTheCheckInOnceADayAndKeepsTheVideoPriceAndTheSwitches() throws Exception {
        AppHarness.logIn("13800000001", "123456");
        // Read before the Me tab loads, so that every later balance can be compared with it as a
        // plain difference.
        long beans = CaiboServer.beans("host001");
        View me = Screens.meTab(Screens.home());
        TextView signIn = (TextView) me.findViewById(R.id.sign_in_tv);
        TextView id = (TextView) me.findViewById(R.id.user_id_tv);
        assertTrue(AppHarness.runUntil(() -> id.getText().toString().startsWith("ID：")));
        assertEquals("小雨", ((TextView) me.findViewById(R.id.user_name_tv)).getText().toString());
        // Tapping sits inside the wait. Taps repeat until the reward dialog holding gainedMoney
        // has appeared, and the wait then ends only once the label shows the checked-in state.
        assertTrue(AppHarness.runUntil(() -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown == null || shown.findViewById(R.id.gainedMoney) == null) {
                signIn.performClick(); // a tap before the day's state has loaded only loads it
            }
            return "已签到".contentEquals(signIn.getText());
        }));
        // The dialog must show today's reward and tomorrow's. The server balance must have grown
        // by exactly today's 10.
        assertTrue(AppHarness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("+10金豆", "明日签到+20金豆")));
        assertEquals(beans + 10, CaiboServer.beans("host001"));

        me.findViewById(R.id.video_price_tv).performClick();
        // Index 4 of the first wheel is the price the label must then show as 50 per minute.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(4);
        picker.findViewById(R.id.btn_ok).performClick();
        TextView videoPrice = (TextView) me.findViewById(R.id.video_price_tv);
        assertTrue(AppHarness.runUntil(() -> "50金豆/分钟".contentEquals(videoPrice.getText())));
        // switches and closed are parallel arrays. The tap on switches[i] must show the toast
        // closed[i], turning that feature off.
        int[] switches = {R.id.video_switch_iv, R.id.voice_switch_iv, R.id.message_switch_iv};
        String[] closed = {"已关闭视频通话", "已关闭语音通话", "已关闭私信"};
        for (int i = 0; i < switches.length; i++) {
            me.findViewById(switches[i]).performClick();
            // Copied into a local because the lambda needs an effectively final value, and
            // closed[i] would capture the changing i.
            String toast = closed[i];
            assertTrue(AppHarness.runUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
        }

        // A new home screen's Me tab must load the stored state: checked in with the button
        // disabled, and the price kept. Tapping the video switch now turns it back on. The
        // unchanged balance of beans + 10 shows the second visit paid nothing.
        View again = Screens.meTab(Screens.home());
        TextView checked = (TextView) again.findViewById(R.id.sign_in_tv);
        assertTrue(AppHarness.runUntil(() -> "已签到".contentEquals(checked.getText()) && !checked.isEnabled()
                && "50金豆/分钟".contentEquals(((TextView) again.findViewById(R.id.video_price_tv)).getText())));
        again.findViewById(R.id.video_switch_iv).performClick();
        assertTrue(AppHarness.runUntil(() -> "已开启视频通话".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(beans + 10, CaiboServer.beans("host001"));
        again.findViewById(R.id.homepage_view).performClick();
        // Opened from the Me tab, the user's own homepage keeps its bottom bar hidden.
        assertFalse(AppHarness.open(LiveHomepageActivity.class).findViewById(R.id.bottom_layout).isShown());
    }

    @Test
    public void popularHostApplicationIsFilledInSubmittedAndThenShownAsUnderReview() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        IWantPopularActivity apply = Screens.fromMeTab(R.id.apply_popular_view, IWantPopularActivity.class);
        // Waits for the form to load. Submitting it with nothing filled in is refused with a
        // toast.
        assertTrue(AppHarness.runUntil(() -> screen(apply).contains("请完善以下资料")));
        apply.findViewById(R.id.submit_btn).performClick();
        assertEquals("未填写", ShadowToast.getTextOfLatestToast());

        idle();
        apply.findViewById(R.id.location_view).performClick();
        Intent pick = AppHarness.started(SelectCountryActivity.class);
        SelectCountryActivity countries = Robolectric.buildActivity(SelectCountryActivity.class, pick).setup().get();
        ListView list = countries.findViewById(R.id.city_list);
        assertTrue(AppHarness.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3));
        // Picks the second row of the country list, as in the login country test, and sends it
        // back to the form.
        list.performItemClick(null, 1, 1);
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        // Each pair holds a field's view id and the wheel index to select: item 1 for native_view,
        // item 2 for education_view. Both open the same picker layout.
        for (int[] row : new int[][]{{R.id.native_view, 1}, {R.id.education_view, 2}}) {
            apply.findViewById(row[0]).performClick();
            idle();
            Dialog picker = ShadowDialog.getLatestDialog();
            ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(row[1]);
            picker.findViewById(R.id.btn_ok).performClick();
        }

        apply.findViewById(R.id.master_view).performClick();
        Intent choose = AppHarness.started(MasterLanguageActivity.class);
        MasterLanguageActivity languages = Robolectric.buildActivity(MasterLanguageActivity.class, choose).setup().get();
        View grid = languages.findViewById(R.id.master_recyclerView);
        // Waits until the language grid has loaded. Both languages are tapped, and the review
        // screen later shows them joined by two spaces.
        assertTrue(AppHarness.runUntil(() -> Screens.find(grid, "日本語") != null));
        tap(grid, "日本語");
        tap(grid, "中文");
        languages.findViewById(R.id.master_complete).performClick();
        shadowOf(apply).receiveResult(choose, Activity.RESULT_OK, shadowOf(languages).getResultIntent());
        idle();
        apply.findViewById(R.id.school_view).performClick();
        Intent edit = AppHarness.started(EditSchoolActivity.class);
        EditSchoolActivity school = Robolectric.buildActivity(EditSchoolActivity.class, edit).setup().get();
        AppHarness.type(school, R.id.school_edit, "北京大学");
        school.findViewById(R.id.school_complete).performClick();
        shadowOf(apply).receiveResult(edit, Activity.RESULT_OK, shadowOf(school).getResultIntent());

        idle();
        // The complete form is submitted, confirmed in a dialog, and the screen closes. A new
        // instance must show the under-review text, every chosen value in info_view and no submit
        // button.
        apply.findViewById(R.id.submit_btn).performClick();
        AppHarness.confirm();
        assertTrue(AppHarness.runUntil(apply::isFinishing));
        IWantPopularActivity again = Robolectric.buildActivity(IWantPopularActivity.class).setup().get();
        assertTrue(AppHarness.runUntil(() -> screen(again).contains("资料已提交，请等待审核")));
        assertTrue(AppHarness.texts(again.findViewById(R.id.info_view)).containsAll(
                Arrays.asList("美国", "English", "中文  日本語", "本科", "北京大学")));
        assertFalse(again.findViewById(R.id.submit_btn).isShown());
    }

    @Test
    public void settingsClearTheCacheAndLogOutToTheHomeScreenAsAGuest() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        // 16384 bytes is 16 KB, so the size label must end in K and must not be 0K. Clearing must
        // bring it to 0K and delete the file.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cache/page.bin");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[16384]);
        SettingActivity settings = Screens.fromMeTab(R.id.setting_view, SettingActivity.class);
        TextView size = (TextView) settings.findViewById(R.id.tv_cache);
        assertTrue(AppHarness.runUntil(() -> size.getText().toString().endsWith("K") && !"0K".contentEquals(size.getText())));
        settings.findViewById(R.id.rl_clean).performClick();
        AppHarness.confirm();
        assertTrue(AppHarness.runUntil(() -> "0K".contentEquals(size.getText())));
        assertFalse(cached.exists());

        idle();
        // Logging out needs a confirm and leaves no session. The home screen opened next treats
        // the user as a guest, so the last tab starts the login screen.
        settings.findViewById(R.id.rl_logout).performClick();
        AppHarness.confirm();
        assertFalse(CaiboApp.getInstance().isLoggedIn());
        LiveTabActivity home = AppHarness.open(LiveTabActivity.class);
        home.findViewById(R.id.tab4).performClick();
        AppHarness.started(CrazyLiveHomeActivity.class);
    }

    @Test
    public void networkCheckPingsAndTracesTheServersHostAndCopiesTheResult() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        Screens.fromMeTab(R.id.setting_view, SettingActivity.class).findViewById(R.id.rl_net_test).performClick();
        NetworkDetectionActivity check = AppHarness.open(NetworkDetectionActivity.class);
        // The host is taken from the server's base URL, so the check must target the server the
        // app talks to.
        String host = Uri.parse(CaiboServer.baseUrl()).getHost();
        TextView result = (TextView) check.findViewById(R.id.tv_result);
        check.findViewById(R.id.tv_start).performClick();
        // A final hop line begins with the host written as name and then in parentheses, and ends
        // in ms.
        String hop = host + " (" + host + ") ";
        // Exactly two such lines are required, one per trace, so one trace missing or an extra run
        // fails.
        assertTrue(AppHarness.runUntil(() -> Arrays.stream(result.getText().toString().split("\n"))
                .filter(line -> line.startsWith(hop) && line.endsWith("ms")).count() == 2)); // the last hop of each trace
        assertTrue(result.getText().toString(), result.getText().toString().contains(host + " 连接成功"));
        assertTrue(screen(check).contains("检测完成，可复制结果发给客服"));
        // Once the check is done, the same start button copies the result, and the clipboard must
        // then hold exactly the result text.
        check.findViewById(R.id.tv_start).performClick();
        ClipboardManager clipboard = (ClipboardManager) check.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(AppHarness.runUntil(() -> result.getText().toString().equals(String.valueOf(clipboard.getText()))));
    }

    @Test
    public void networkCheckStartsAgainAfterAPauseCancelledIt() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        org.robolectric.android.controller.ActivityController<NetworkDetectionActivity> screen =
                Robolectric.buildActivity(NetworkDetectionActivity.class).setup();
        NetworkDetectionActivity check = screen.get();
        check.findViewById(R.id.tv_start).performClick();
        // The pause cancels the check the first tap started. A fresh tap after resume must start
        // it again and run both traces to the end.
        screen.pause().resume();
        Thread.sleep(1100); // past the start button's one-second throttle
        check.findViewById(R.id.tv_start).performClick();
        String host = Uri.parse(CaiboServer.baseUrl()).getHost();
        TextView result = (TextView) check.findViewById(R.id.tv_result);
        String hop = host + " (" + host + ") ";
        assertTrue(AppHarness.runUntil(() -> Arrays.stream(result.getText().toString().split("\n"))
                .filter(line -> line.startsWith(hop) && line.endsWith("ms")).count() == 2)); // both traces ended
        assertTrue(result.getText().toString().contains(host + " 连接成功"));
    }

    @Test
    public void settingsShowTheCacheSizeFromItsBytes() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cache/page.bin");
        cached.getParentFile().mkdirs();
        // 3 × 1024 × 1024 = 3145728 bytes, which the label must show as 3.00M, in megabytes with
        // two decimals.
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = (TextView) settings.findViewById(R.id.tv_cache);
        assertTrue(AppHarness.runUntil(() -> "3.00M".contentEquals(size.getText())));
    }

    @Test
    public void aboutOffersTheServersNewerVersionOnlyAndDownloadsItForTheInstaller() throws Exception {
        // AppUpdater holds its checker in a static field named instance. Setting it to null makes
        // the next use start without the checker left over from earlier tests.
        Field updater = AppUpdater.class.getDeclaredField("instance");
        updater.setAccessible(true);
        updater.set(null, null); // a new process's checker: Robolectric keeps it from earlier tests, without their replies
        AppHarness.logIn("13900000101", "123456");
        Screens.fromMeTab(R.id.setting_view, SettingActivity.class).findViewById(R.id.rl_about).performClick();
        AboutActivity about = AppHarness.open(AboutActivity.class);
        // The installed version shown is 1.0, the same as the server's, so the first successful
        // check must end with the up-to-date toast.
        assertTrue(screen(about).contains(" V 1.0"));
        View check = about.findViewById(R.id.rl_update);
        // a tap while the home screen's own silent check runs is dropped, as on a device: the user taps again
        assertTrue(AppHarness.runUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()) || !check.performClick()));

        // Lowering the installed versionName to 0.9 makes the server's 1.0 newer. The offer must
        // name both versions followed by the release notes.
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionName = "0.9";
        idle();
        check.performClick();
        assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog));
        CustomDialog offer = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("当前版本：0.9, 发现新版本1.0, 是否更新？\n修复已知问题\n", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The installer intent is found by the APK MIME type. Its data must be the file-provider
        // URI of app.apk, and the file on external storage must hold the bytes the server sent.
        Intent install = AppHarness.started("the installer", i -> "application/vnd.android.package-archive".equals(i.getType()));
        assertEquals("content://com.sylevo.know.fileprovider/download/app.apk", install.getData().toString());
        File apk = new File(Environment.getExternalStorageDirectory(), "app.apk");
        assertEquals("app 1.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void updateCheckAnswersAfterTheHomeScreenClosedBeforeItsSilentCheckWasAnswered() throws Exception {
        Field updater = AppUpdater.class.getDeclaredField("instance");
        updater.setAccessible(true);
        updater.set(null, null);
        AppHarness.releaseClickGuard();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AppUpdater.getInstance().startSilentCheck(true, about); // what the home screen does when it starts
        AppUpdater.getInstance().release(); // and when it is closed, here before the server answers
        // A condition that is never true only lets the 3000 pass, giving the server's late answer
        // time to arrive after release. The result is ignored.
        AppHarness.runUntil(() -> false, 3000);
        View check = about.findViewById(R.id.rl_update);
        // Even after the silent check was released unanswered, the About screen's own check must
        // still end with the up-to-date toast.
        assertTrue(AppHarness.runUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()) || !check.performClick()));
    }
}
