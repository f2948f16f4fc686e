/*
 * Starts a Weibo SSO authorization when the bind view is tapped, and hands the authorized uid,
 * with the login source, to the server's bind call. The handler is kept in a field because the
 * SDK's result comes back through onActivityResult, which forwards it to that same handler. A bind
 * that answers code "0000" closes the screen with RESULT_OK; any other code only shows the
 * server's message.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.switter.fk.R;
import com.sylevo.cp365.api.ErrorToastConsumer;
import com.sylevo.cp365.caibodata.BindOrUnbindData;
import com.sylevo.cp365.util.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds a third-party account through Weibo's web authorization: account security opens it for
 * QQ when QQ is not installed (extra key_loginsource "3"), Weibo's own source being "1". An
 * authorized account is bound on the server (bindOrUnbindAccount) and the screen answers
 * RESULT_OK.
 */
public class BindSinaActivity extends BaseActivity {

    /**
     * Created on each tap of the bind view and read by onActivityResult; it stays null until the
     * first tap, so results that arrive earlier are not forwarded.
     */
    private SsoHandler ssoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_sina);
        // A missing extra defaults to "1". The same string picks the title and is sent as the bind
        // call's source, so "3" binds as QQ and any other value is titled as Weibo.
        String loginSource = getIntent().hasExtra("key_loginsource") ? getIntent().getStringExtra("key_loginsource") : "1";
        setTitle("3".equals(loginSource) ? "绑定QQ" : "绑定微博");
        findViewById(R.id.tv_bind).setOnClickListener(v -> {
            // Each tap makes a new handler that replaces the previous one, so only the latest
            // authorization receives the forwarded result.
            ssoHandler = new SsoHandler(this);
            ssoHandler.authorize(new WbAuthListener() {
                @Override
                public void onSuccess(Oauth2AccessToken token) {
                    // The token's uid is the id sent to the server for the bound account; the bind
                    // is posted to the UI thread before it subscribes.
                    runOnUiThread(() -> bind(loginSource, token.getUid()));
                }

                @Override
                public void cancel() {
                    showToast(CommonUtils.getStringById(R.string.accountsecurity_cancel));
                }

                @Override
                public void onFailure(WbConnectErrorMessage errorMessage) {
                    showToast(errorMessage.getErrorMessage());
                }
            });
        });
    }

    private void bind(String loginSource, String unionId) {
        // The last argument is the fixed string "0". The reply's message is always toasted, and
        // only code "0000" reports RESULT_OK and closes the screen.
        apiService.bindOrUnbindAccount(getUserName2(), getUserId2(), loginSource, unionId, "0").compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BindOrUnbindData>() {
                    @Override
                    public void accept(BindOrUnbindData data) {
                        showToast(data.getMessage());
                        if ("0000".equals(data.getCode())) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }, new ErrorToastConsumer(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            // Without this forwarding, the listener is not called for an authorization that
            // completed through another activity.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
