package com.sylevo.cp365.ui.activity;

import static com.sylevo.cp365.AppHarness.idle;
import static com.sylevo.cp365.AppHarness.screen;
import static com.sylevo.cp365.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.switter.fk.R;
import com.sylevo.caibo.activity.ApplicationListActivity;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.RemitTipActivity;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.Screens;
import com.sylevo.server.CaiboServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's own pages: feedback, the area in the personal information, the agent application and the pages about it. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Before
    public void server() {
        AppHarness.startServer();
    }

    @Test
    public void feedbackWithTwoScreenshotsIsStoredAndEmptyFeedbackIsRefused() throws Exception {
        AppHarness.logIn("13900000101", "123456");
        FeedBackActivity feedback = Screens.fromMeTab(R.id.feedback_view, FeedBackActivity.class);
        EditText content = (EditText) feedback.findViewById(R.id.content_edit);
        content.setText("   ");
        feedback.findViewById(R.id.feedback_commit).performClick();
        assertEquals(feedback.getString(R.string.feedback_describe), ShadowToast.getTextOfLatestToast());

        for (int slot : new int[]{R.id.pic_image1, R.id.pic_image2}) {
            feedback.findViewById(slot).performClick();
            Dialog source = ShadowDialog.getLatestDialog();
            source.findViewById(R.id.gallery).performClick();
            Intent gallery = shadowOf(feedback).getNextStartedActivity();
            shadowOf(feedback).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Screens.galleryPicture()));
            idle();
        }
        content.setText("视频通话时画面卡住");
        feedback.findViewById(R.id.feedback_commit).performClick();
        assertTrue(AppHarness.runUntil(feedback::isFinishing));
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
        Intent pick = AppHarness.started(LocationActivity.class);
        LocationActivity provinces = Robolectric.buildActivity(LocationActivity.class, pick).setup().get();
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
        AppHarness.type(signature, R.id.signature_et, "");
        signature.findViewById(R.id.save_btn).performClick();
        assertTrue(AppHarness.runUntil(signature::isFinishing));
        shadowOf(info).receiveResult(edit, Activity.RESULT_OK, shadowOf(signature).getResultIntent());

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
        assertTrue(screen(agent).contains(agent.getString(R.string.agent_intro)));
        AppHarness.type(agent, R.id.agent_name, "王小明");
        AppHarness.type(agent, R.id.agent_contact, "13900000101");
        agent.findViewById(R.id.agent_submit).performClick();
        assertTrue(AppHarness.runUntil(() -> screen(agent).contains(agent.getString(R.string.agent_pending))));
        assertTrue(!agent.findViewById(R.id.agent_submit).isEnabled());

        CustomWebActivity web = Robolectric.buildActivity(CustomWebActivity.class,
                CustomWebActivity.createBankRemitIntent(agent)).setup().get();
        WebView page = (WebView) web.findViewById(R.id.custom_webview);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.webapp.example/huodong/hdxq/songcj.html");
        ApplicationListActivity applications = AppHarness.open(ApplicationListActivity.class);
        assertTrue(AppHarness.runUntil(() -> screen(applications).contains(applications.getString(R.string.application_pending))
                && screen(applications).contains(applications.getString(R.string.application_none))));

        tap(web.getWindow().getDecorView(), "汇款说明");
        RemitTipActivity remit = AppHarness.open(RemitTipActivity.class);
        assertTrue(screen(remit).contains(remit.getString(R.string.remit_tip)));
    }
}
