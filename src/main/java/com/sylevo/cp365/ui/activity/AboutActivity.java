/*
 * About screen. It shows the app name and version, tracks analytics events, checks for an update
 * on tap, and opens the service agreement in a web page. The agreement's language and title follow
 * the saved language preference.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.switter.fk.R;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.service.AppUpdater;
import com.sylevo.cp365.util.CommonUtils;
import com.windo.common.dispatch.StateListener;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("");
        // Built as "<app name> V <version name>".
        tvVersion.setText(getString(CommonUtils.getAppName()) +" V "+ CaiboApp.getInstance().getVersionName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Analytics event sent when the screen is destroyed.
        sendUmengEventSimple("event_about_finish");
    }

    @OnClick({R.id.rl_update, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_update:
                sendUmengEventSimple("event_about_checkupdate");
                // The state listener ignores every state it receives.
                AppUpdater.getInstance().startCheck(new StateListener() {

                    @Override
                    public void onStateChanged(int state) {
                    }
                }, true, this);
                break;
            case R.id.tv_protocol:
                sendUmengEventSimple("event_about_service");
                // "cn" is the default. Any other value than "cn" or "en" keeps the Chinese URL and
                // title assigned on the next two lines.
                String language = PreferenceUtil.getString(this, "key_language", "cn");
                String protocolStr = com.sylevo.cp365.api.CaiboApi.server() + "xieyi/aold.shtml?name=Ch";
                String title = "用户服务协议";
                if ("cn".equalsIgnoreCase(language)) {
                    protocolStr = com.sylevo.cp365.api.CaiboApi.server() + "xieyi/aold.shtml?name=Ch";
                    title = "用户服务协议";
                } else if ("en".equalsIgnoreCase(language)) {
                    protocolStr = com.sylevo.cp365.api.CaiboApi.server() + "xieyi/aold.shtml?name=En";
                    title = "Agreements";
                }
                startActivity(CustomWebActivity.createWebIntent(this, protocolStr, title));
                break;
        }
    }

}
