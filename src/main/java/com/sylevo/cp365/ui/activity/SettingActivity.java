/*
 * Runs the settings screen: shows and clears the cache size, opens the account, network, blacklist
 * and about screens, and handles logout. A HandlerThread started in onCreate runs
 * calcCacheRunnable and clearCacheRunnable through backgroundHandler, and both report to uiHandler
 * on the main thread: message 1 carries the byte count as a Double, and message 2 means clearing
 * has finished and starts a new count. startWorker must run before any dialog posts to
 * backgroundHandler. When the account has no bound mobile, logout first offers to bind one, and
 * both ways out run the same sign-out steps.
 */
package com.sylevo.cp365.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.switter.fk.R;
import com.tencent.tauth.Tencent;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.beans.NumberHolder;
import com.sylevo.cp365.suixinbo.chat2.LoginHelper;
import com.sylevo.cp365.suixinbo.chat2.callback.TxLogoutCallback;
import com.sylevo.cp365.util.CommonUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.text.DecimalFormat;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements TxLogoutCallback {

    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_net_test)
    RelativeLayout mRlNetTest;
    /**
     * Started in onCreate and quit in onDestroy; its looper is the one backgroundHandler runs on.
     */
    HandlerThread cacheThread;
    Handler backgroundHandler;
    /**
     * Adds up three directories: Glide's photo cache, "cache" under the app cache dir, and
     * /sylevo/caibo/cache on external storage (only when it is mounted). If an exception occurs,
     * the remaining directories are skipped, but the partial sum is still reported.
     */
    Runnable calcCacheRunnable = new Runnable() {

        @Override
        public void run() {
            // Kept as a double because it travels boxed as a Double in the message and is unboxed
            // in case 1.
            double size = 0;
            try {
                File cacheDir = Glide.getPhotoCacheDir(SettingActivity.this);
                if (cacheDir.exists()) {
                    size += FileUtils.sizeOfDirectory(cacheDir);
                }

                File cacheDir2 = new File(getCacheDir(), "/cache");
                if (cacheDir2.exists()) {
                    size += FileUtils.sizeOfDirectory(cacheDir2);
                }

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File cacheDir3 = new File(Environment.getExternalStorageDirectory(), "/sylevo/caibo/cache");
                    if (cacheDir3.exists()) {
                        size += FileUtils.sizeOfDirectory(cacheDir3);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The message is sent even after an exception, with whatever was added up so far, so
            // the label is always updated on the main thread.
            uiHandler.sendMessage(backgroundHandler.obtainMessage(1, size));
        }
    };
    /**
     * A Handler built without a looper uses the looper of the thread creating it, here the main
     * thread during activity construction, so tvCache is touched only on the UI thread.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // Casting the message object to double unboxes the Double put there by
                    // calcCacheRunnable.
                    double size = (double) msg.obj;
                    String sizeStr;
                    // Example: size 1048576 gives 1024, shown as "1024.00K" because the switch to
                    // M needs more than 1024. 2097152 gives "2.00M". 512 gives 0.5, which "#.00"
                    // prints as ".50K".
                    double sizeM = size / 1024;    //size对应的KB值
                    DecimalFormat df = new DecimalFormat("#.00");
                    if (sizeM > 1024) {
                        sizeStr = df.format(sizeM / 1024) + "M";
                    } else {
                        // An exact zero shows "0K" rather than the formatter's output.
                        sizeStr = size == 0 ? "0K" : df.format(sizeM) + "K";
                    }
                    tvCache.setText(sizeStr);

                    break;
                case 2:
                    // Closes the progress shown by the clear-cache dialog, then counts again so
                    // the label shows what is left.
                    dismissProgress();
                    backgroundHandler.post(calcCacheRunnable);
                    break;
            }
        }
    };
    /**
     * Clears the same three places that calcCacheRunnable counts, on the worker thread, which
     * Glide's clearDiskCache requires. An exception skips the deletions after it, but message 2 is
     * still sent so the progress always closes.
     */
    Runnable clearCacheRunnable = new Runnable() {

        @Override
        public void run() {

            try {
                Glide.get(SettingActivity.this).clearDiskCache();
                File cacheDir2 = new File(getCacheDir(), "/cache");
                if (cacheDir2.exists()) {
                    FileUtils.deleteDirectory(cacheDir2);
                }

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File cacheDir3 = new File(Environment.getExternalStorageDirectory(), "/sylevo/caibo/cache");
                    if (cacheDir3.exists()) {
                        FileUtils.deleteDirectory(cacheDir3);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            uiHandler.sendMessage(backgroundHandler.obtainMessage(2));
        }
    };
    LoginHelper loginHelper;

    private void startWorker(HandlerThread myWorkerThread) {

        // getLooper blocks until the thread has a looper, so the thread must be started first; the
        // first cache count is queued right away.
        backgroundHandler = new Handler(myWorkerThread.getLooper());
        backgroundHandler.post(calcCacheRunnable);
    }

    private void initView() {
    }

    /**
     * The positive button opens BindMobileActivity and stays signed in; the negative button signs
     * out with the same steps as showExitDialog.
     */
    private void showBindPhoneDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(R.string.setting_bind_phone_hint);
        dialogBuilder.setPositiveButton(R.string.setting_bind_phone_go,
                (DialogInterface dialog, int which) -> {
                    sendUmengEventSimple("setting_bind_phone");
                    startActivity(new Intent(SettingActivity.this, BindMobileActivity.class));
                    dialog.dismiss();
                });
        dialogBuilder.setNegativeButton(R.string.cancel,
                (DialogInterface dialog, int which) -> {
                    // Signs out in this order: the login helper, push registration, the app's own
                    // session, the Tencent session, a NumberHolder(0) event on EventBus, then the
                    // screen switches to LiveTabActivity and closes.
                    loginHelper.logout(0);
                    MiPushClient.unregisterPush(SettingActivity.this);
                    CaiboApp.getInstance().logoutWithNotice();
                    Tencent.createInstance("YOUR_QQ_APP_ID", SettingActivity.this).logout(SettingActivity.this);
                    EventBus.getDefault().post(new NumberHolder(0));

                    startActivity(new Intent(SettingActivity.this, LiveTabActivity.class));
                    finish();
                    dialog.dismiss();
                });
        android.support.v7.app.AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    private void showClearCacheDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SettingActivity.this);
        dialogBuilder.setMessage(R.string.setting_clear_cache_hint);
        dialogBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // This progress is closed by uiHandler case 2 once clearCacheRunnable
                        // reports back.
                        showProgress(CommonUtils.getStringById(R.string.setting_clear_cache_ing));
                        backgroundHandler.post(clearCacheRunnable);
                        dialog.dismiss();
                    }
                });
        dialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Both logout callbacks are empty, so the sign-out steps in the dialogs run whatever the
     * outcome.
     */
    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onLogoutFailed() {
    }

    protected void showExitDialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SettingActivity.this);
        dialogBuilder.setMessage(R.string.setting_exit);
        dialogBuilder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                            loginHelper.logout(0);
                            MiPushClient.unregisterPush(SettingActivity.this);
                            CaiboApp.getInstance().logoutWithNotice();
                            Tencent.createInstance("YOUR_QQ_APP_ID", SettingActivity.this).logout(SettingActivity.this);
                            EventBus.getDefault().post(new NumberHolder(0));
                            startActivity(new Intent(SettingActivity.this, LiveTabActivity.class));
                            finish();
                        dialog.dismiss();
                    }
                });
        dialogBuilder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("");
        initView();
        // start worker thread
        cacheThread = new HandlerThread("cachethread");
        // The thread is started before startWorker so that getLooper has a looper to return.
        cacheThread.start();
        startWorker(cacheThread);
        // Created after the worker starts and used only by the two logout dialogs.
        loginHelper = new LoginHelper(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendUmengEventSimple("event_setting_close");
        // quit stops the worker's looper, and runnables still queued on backgroundHandler are
        // dropped.
        cacheThread.quit();
    }

    @OnClick({R.id.rl_safe, R.id.rl_clean, R.id.rl_about, R.id.rl_logout, R.id.rl_net_test, R.id.rl_blacklist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_safe:
                sendUmengEventSimple("event_setting_accountsecurity");
                startActivity(new Intent(SettingActivity.this, AccountSecurityActivity.class));
                break;
            case R.id.rl_net_test:
                startActivity(new Intent(view.getContext(), NetworkDetectionActivity.class));
                break;
            case R.id.rl_blacklist:
                startActivity(new Intent(this, ShieldMerchantActivity.class));
                break;
            case R.id.rl_clean:
                sendUmengEventSimple("event_setting_clearcache");
                showClearCacheDialog();
                break;
            case R.id.rl_about:
                sendUmengEventSimple("event_setting_about");
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.rl_logout:
                sendUmengEventSimple("event_setting_logout");
                // When nobody is logged in the logout row does nothing beyond sending the event.
                if (isLoggedIn()) {
                    if (CaiboApp.getInstance().getCurrentAccount().isBindMobile()) {
                        showExitDialog();
                    } else {
                        showBindPhoneDialog();
                    }
                }
                break;
        }
    }
}
