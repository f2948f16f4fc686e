package com.switter.fk.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.switter.fk.R;
import com.sylevo.cp365.beans.NameHolder;
import com.sylevo.cp365.beans.ShareEvent;
import com.sylevo.cp365.beans.TitleHolder;
import com.sylevo.cp365.ui.activity.AccountSecurityActivity;
import com.sylevo.cp365.ui.activity.CrazyLiveHomeActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Where the WeChat SDK delivers WeChat's answers. An approved sign-in hands its code to the screen
 * that asked, told by the state it sent: the login screen (TitleHolder) or account security
 * (NameHolder). A refused or cancelled one only says so. A share that WeChat reports done is posted as a
 * ShareEvent, which the live room tells its members. The activity shows nothing and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendMessageToWX.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new ShareEvent());
        }
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        SendAuth.Resp auth = (SendAuth.Resp) resp;
        if (auth.errCode != BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, auth.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? R.string.authorization_cancel
                    : R.string.authorization_failed, Toast.LENGTH_SHORT).show();
        } else if (CrazyLiveHomeActivity.wechatLoginState.equals(auth.state)) {
            EventBus.getDefault().post(new TitleHolder(auth.code));
        } else if (AccountSecurityActivity.wechatLoginState.equals(auth.state)) {
            EventBus.getDefault().post(new NameHolder(auth.code));
        }
    }
}
