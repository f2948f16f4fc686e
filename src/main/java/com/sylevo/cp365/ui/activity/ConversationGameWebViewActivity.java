/*
 * Hosts a game page on its own screen. newIntent trims the URL into the "URL" extra, and onCreate
 * configures the WebView and loads it. The page's "gamebet".gameExit call posts a GameExitEvent on
 * EventBus, which ConversationActivity turns into a result message, and then finishes this screen.
 * onDestroy blanks, clears and destroys the view.
 */
package com.sylevo.cp365.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.switter.fk.R;
import com.sylevo.cp365.beans.GameExitEvent;

import org.greenrobot.eventbus.EventBus;

public class ConversationGameWebViewActivity extends BaseActivity {


    /**
     * Filled by ConversationGameWebViewActivity_ViewBinding and set to null again on unbind.
     */
    @BindView(R.id.webview)
    WebView mWebview;

    /**
     * url must not be null, since it is trimmed before being stored.
     */
    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, ConversationGameWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", url.trim());
        intent.putExtras(bundle);
        return intent;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conversation_game_web);

        // Falls back to about:blank when the extra is absent. getExtras() is not null when the
        // screen is started with newIntent's intent.
        String url = getIntent().getExtras().getString("URL", "about:blank");
        mWebview.setBackgroundColor(Color.parseColor("#00000000"));
        WebSettings settings = mWebview.getSettings();
        settings.setJavaScriptEnabled(true);//开启支持javascript功能
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebview.setWebChromeClient(new WebChromeClient());
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        mWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebview.setHorizontalScrollbarOverlay(true);
        mWebview.setHorizontalScrollBarEnabled(true);
        mWebview.requestFocus();
        mWebview.addJavascriptInterface(new Object() {
            @SuppressWarnings("unused")
            @JavascriptInterface
            public void gameExit(final String result, final String gameId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //发送游戏结束的事件，在聊天界面直接回调
                        EventBus.getDefault().post(new GameExitEvent(result, gameId));
                        //关掉页面
                        ConversationGameWebViewActivity.this.finish();
                    }
                });
            }
        }, "gamebet");
        mWebview.loadUrl(url);

    }

    @Override
    protected void onDestroy() {
        // Blanks and clears the view first, because destroy must be the last call made on a
        // WebView.
        super.onDestroy();
        if (mWebview != null) {
            mWebview.loadUrl("about:blank");
            mWebview.clearHistory();
            mWebview.clearCache(true);
            mWebview.destroy();

        }
    }
}
