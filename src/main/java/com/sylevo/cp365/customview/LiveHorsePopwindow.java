package com.sylevo.cp365.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.youle.corelib.util.DensityUtil;

import org.json.JSONObject;

/**
 * The horse-race game of a live room: the race page in a web view, 300dp high at the bottom of the
 * room. Bets of the room are passed on to the page (showMessage). The page is paused while hidden
 * and resumed when the room comes back.
 */
public class LiveHorsePopwindow extends PopupWindow {
    private static final String HORSE_URL = "lottery/game/horseRacing.html";

    public interface OnDismissListener {
        void onDismiss();
    }

    private WebView webView;
    private boolean paused;
    private OnDismissListener listener;

    @SuppressLint("SetJavaScriptEnabled")
    public LiveHorsePopwindow(Context context, int roomId, String placeId) {
        super(context);
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(com.sylevo.cp365.api.CaiboApi.server() + HORSE_URL + "?roomid=" + roomId + "&placeid=" + placeId);
        setContentView(webView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DensityUtil.dip2px(300));
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                webView.onPause();
                paused = true;
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setListener(OnDismissListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the game at the bottom of the window of the given view.
     */
    public void showAt(View parent) {
        if (paused) {
            resume();
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Passes a bet of the room, "animal:amount:nick:packetId", to the race page.
     */
    public void showMessage(String message) {
        webView.evaluateJavascript("showMessage(" + JSONObject.quote(message) + ")", null);
    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        webView.onResume();
        paused = false;
    }

    public void destroy() {
        dismiss();
        webView.destroy();
    }
}
