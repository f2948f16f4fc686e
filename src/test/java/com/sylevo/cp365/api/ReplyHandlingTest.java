/*
 * Checks how JsonResponseSource and ErrorToastConsumer turn replies and failures into values,
 * login-screen starts and toasts, under Robolectric and without any server. Each test reads
 * activity starts from the application's shadow, so one start is consumed per check.
 */
package com.sylevo.cp365.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.api.error.ParseError;
import com.sylevo.cp365.api.error.SessionExpiredException;
import com.sylevo.cp365.caibodata.BaseStatus;
import com.sylevo.cp365.ui.activity.CrazyLiveHomeActivity;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** How replies and errors reach the screens: the session check, parse errors and the error toasts. */
@RunWith(RobolectricTestRunner.class)
public class ReplyHandlingTest {

    /**
     * Feeds one JSON string through JsonResponseSource and hands back the observer, whether or not
     * anything reached it.
     */
    private TestObserver<BaseStatus> reply(String json) throws Exception {
        TestObserver<BaseStatus> observer = Observable.create(
                new JsonResponseSource<BaseStatus>(Observable.just(json), BaseStatus.class, "test")).test();
        // Idles the main looper up to 100 times with 10 ms pauses, about one second in all, so
        // that work posted to the main thread can deliver a value or an error.
        for (int i = 0; i < 100 && observer.valueCount() + observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return observer;
    }

    /**
     * Pops the next recorded activity start, or null when none is queued; each call consumes one.
     */
    private Intent nextStarted() {
        return shadowOf(CaiboApp.getInstance()).getNextStartedActivity();
    }

    @Test
    public void securityCodeDecidesBetweenResultAndLoginScreen() throws Exception {
        assertEquals("0000", reply("{\"code\":\"0000\",\"security_code\":\"1\"}").values().get(0).getCode());
        // A security_code of 1 lets the parsed status through and starts no screen.
        assertNull(nextStarted());

        // A security_code of 0 ends in neither a value nor an error; the only trace is the login
        // screen's start.
        TestObserver<BaseStatus> expired = reply("{\"security_code\":\"0\"}");
        Intent login = nextStarted();
        assertEquals(CrazyLiveHomeActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("RELOGIN", false));
        expired.assertNoValues().assertNoErrors();

        // Text that is not JSON fails the stream with ParseError.
        reply("not json").assertError(ParseError.class);
    }

    @Test
    public void errorToastConsumerSendsExpiredSessionsToLoginAndToastsTheRest() {
        ErrorToastConsumer consumer = new ErrorToastConsumer();
        // An expired session leads to the login screen rather than to a toast.
        consumer.accept(new SessionExpiredException());
        assertEquals(CrazyLiveHomeActivity.class.getName(), nextStarted().getComponent().getClassName());

        // An IOException shows the app's network-error string instead of its own message, while
        // other exceptions show their message as it is.
        consumer.accept(new IOException("reset"));
        assertEquals(CaiboApp.getInstance().getString(R.string.neterror), ShadowToast.getTextOfLatestToast());
        consumer.accept(new RuntimeException("余额不足"));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }
}
