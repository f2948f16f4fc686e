/*
 * Acts as a pass-through screen opened from a push notification: onCreate reads string extras,
 * starts at most one destination chosen from them, and then finishes itself in every case.
 * newIntent writes the same keys that onCreate reads, so the two must stay in step. The jms_type
 * value is checked first, for "1", "3" and "4". Only when it matches none of these is appType
 * tested, and a final fallback opens the live tab screen unless a CallActivity is already in the
 * stack.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.switter.fk.R;
import com.umeng.message.UmengNotifyClickActivity;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.cp365.beans.TextOnlyHolder;
import com.sylevo.cp365.util.ActivityStackUtils;
import com.youle.corelib.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class HuaweiPushActivity extends UmengNotifyClickActivity{

    /**
     * Extra keys shared by newIntent and onCreate; renaming one side alone would make onCreate
     * read null.
     */
    private static String typeKey="jms_type";
    private static String typeUrlKey="jms_type_url";
    private static String nickNameKey="nick_name";
    private static String appTypeKey="appType";
    private static String jmsIdKey="jms_id";
    private static String roomIdKey="room_id";
    private static String placeIdKey="place_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huawei_push);
        if(getIntent().getExtras()!=null) {

            String type=getIntent().getExtras().getString(typeKey);
            String jmsTypeUrl=getIntent().getExtras().getString(typeUrlKey);
            String nickName=getIntent().getExtras().getString(nickNameKey);
            String appType=getIntent().getExtras().getString(appTypeKey);
            String jmsId=getIntent().getExtras().getString(jmsIdKey);
            getIntent().getExtras().getString(roomIdKey);
            getIntent().getExtras().getString(placeIdKey);

            // Type "1" needs no URL and opens the live tab with jmsId; types "3" and "4" start
            // nothing when the URL is empty, and no fallback runs for them.
            if(!TextUtils.isEmpty(type)&&type.equals("1")){
                startActivity(LiveTabActivity.createIntent(this, 0, true,jmsId));
            }else if(!TextUtils.isEmpty(type)&&type.equals("3")){
                if(!TextUtils.isEmpty(jmsTypeUrl)) {
                    startActivity(CustomWebActivity.createPushIntent(this, jmsTypeUrl,jmsId));
                }
            }else if(!TextUtils.isEmpty(type)&&type.equals("4")){
                if(!TextUtils.isEmpty(jmsTypeUrl)) {
                    startActivity(LiveHomepageActivity.createPushIntent(this, jmsTypeUrl,jmsId));
                }
            }else if (!TextUtils.isEmpty(appType)&&appType.equals("3")){
                if(!TextUtils.isEmpty(nickName)) {
                    // push_nickname remembers the conversation opened from a push. When none is
                    // stored, the name is saved and the conversation started. When a different
                    // name arrives, an event carrying the new name is posted before starting it
                    // and the stored name is left unchanged; when the same name arrives, nothing
                    // is started.
                    String conversationNickName = PreferenceUtil.getString(this, "push_nickname", "");
                    if (TextUtils.isEmpty(conversationNickName)) {
                        PreferenceUtil.putString(this, "push_nickname", nickName);
                        ConversationActivity.start(this, nickName);
                    }else if(!nickName.equals(conversationNickName)){
                        EventBus.getDefault().post(new TextOnlyHolder(nickName));
                        Log.i("ConversationActivity", "jump");
                        ConversationActivity.start(this, nickName);
                    }
                }
            }else {
                // Reached when neither type nor appType matched; the live tab screen opens only if
                // no CallActivity is in the stack.
                if(!ActivityStackUtils.isActivityInStack(CallActivity.class)){
                    startActivity(new Intent(this,LiveTabActivity.class));
                }
            }
        }else {
            LogUtil.log("crazychat==2"+ActivityStackUtils.isActivityInStack(CallActivity.class));
            if(!ActivityStackUtils.isActivityInStack(CallActivity.class)){
                startActivity(new Intent(this,LiveTabActivity.class));
            }
        }
        // Runs after every branch, so this activity never stays on screen and the started
        // activity, if any, shows instead.
        finish();
    }

    /**
     * Builds an intent carrying all seven values as string extras under the keys above; a null
     * value is stored as null and treated like a missing one in onCreate.
     */
    public static Intent newIntent(Context context,String type,String jmsTypeUrl,String nickName,String appType,String jmsId,String roomId,String placeId) {
        Intent intent = new Intent(context, HuaweiPushActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(typeKey,type);
        bundle.putString(typeUrlKey, jmsTypeUrl);
        bundle.putString(nickNameKey,nickName);
        bundle.putString(appTypeKey,appType);
        bundle.putString(jmsIdKey,jmsId);
        bundle.putString(roomIdKey,roomId);
        bundle.putString(placeIdKey,placeId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onMessage(Intent intent) {

    }
}
