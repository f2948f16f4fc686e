/*
 * Shows an incoming video-call screen with a looping ringtone and a front camera preview. On
 * accept it switches to a connected screen, streams the video from the URL passed to start into a
 * SurfaceView, and shows a one-second clock. onCreate creates the MediaPlayer and surface
 * callback, starts the ringtone and starts a timeout that finishes the activity if nobody answers;
 * acceptCall cancels that timeout, stops the ringtone and starts the clock and playback. When the
 * video completes, a dialog offers recharge or leaving, and either button finishes the activity.
 * playPosition carries the position across pause, surface loss and stop/restart, so startPlayback
 * can seek back to it.
 */
package com.sylevo.cp365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.cameraview.CameraView;
import com.switter.fk.R;
import com.sylevo.cp365.beans.CountHolder;
import com.youle.corelib.util.DensityUtil;
import com.youle.corelib.util.LogUtil;
import com.youle.corelib.util.listener.OnDialogResultListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

public class FalseVideoActivity extends BaseActivity {
    @BindView(R.id.call_success)
    RelativeLayout callSuccess;
    @BindView(R.id.receive_call)
    RelativeLayout receiveCall;
    @BindView(R.id.success_time)
    TextView successTime;
    @BindView(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @BindView(R.id.cameraView)
    CameraView mCameraView;

    /**
     * Per-second clock subscription, created on accept and disposed in cancelTimers.
     */
    private Disposable timerDisposable;
    /**
     * Unanswered-call timeout from onCreate; disposed on accept, by its own handler when it fires,
     * or in onDestroy.
     */
    private Disposable timeoutDisposable;
    /**
     * Created in prepareCall and reused by every startPlayback through reset; released only by
     * releasePlayer from onDestroy.
     */
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    /**
     * Milliseconds into the video, saved by onPause, surfaceDestroyed and the completion listener;
     * the prepared listener seeks here, so a restart continues where playback left off.
     */
    private int playPosition = 0;
    /**
     * Set in onStop and cleared in onResume; together with callStart it decides whether onResume
     * restarts playback.
     */
    private boolean wasStopped = false;
    /**
     * True between surfaceCreated and surfaceDestroyed; onRestart re-registers the callback when
     * false, and the delayed restart in onResume plays only when true.
     */
    private boolean surfaceReady = false;
    private String videoUrl;
    /**
     * Formats the tick count as a duration; acceptCall puts it in GMT so that 75 ticks (75000 ms)
     * read 00:01:15 instead of being shifted by the device's zone offset.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * Null until a call is accepted, which keeps initComponent inert on the ringing screen;
     * updateElapsed measures from it.
     */
    private Date callStart;
    private long elapsedMillis;
    /**
     * Seconds after which updateElapsed hides the connected overlay.
     */
    private float freeSeconds = 10.0F;
    /**
     * Makes updateElapsed hide the overlay once per crossing of freeSeconds rather than on every
     * tick.
     */
    private boolean freeTimeUp;
    private MediaPlayer ringtone = null;
    /**
     * Last dialog built by showDialog; onStop dismisses it.
     */
    private AlertDialog dialog;

    /**
     * Nulls the field after release, so the null checks in onPause and surfaceDestroyed skip a
     * released player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Builds a non-cancelable dialog from layout res with msg in its content view. The listener
     * gets 1 from the conform button, 2 from cancel and 3 on every dismissal. Each button also
     * dismisses, so a press delivers its code and then 3.
     */
    private void showDialog(Activity mContext, int res, String msg, final OnDialogResultListener listener) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                mContext, R.style.AlertDialog);
        View view1 = View.inflate(mContext, res, null);
        builder.setView(view1);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.setCancelable(false);
        TextView tv = ((TextView) view1.findViewById(R.id.content));
        tv.setText(msg);

        view1.findViewById(R.id.cancel).setOnClickListener(view -> {
            if (listener != null) {
                listener.onResult(2);
            }
            dialog.dismiss();
        });
        view1.findViewById(R.id.conform).setOnClickListener(view -> {
            if (listener != null) {
                listener.onResult(1);
            }
            dialog.dismiss();
        });

        dialog.setOnDismissListener(dialog1 -> {
            if (listener != null) {
                listener.onResult(3);
            }
        });
        dialog.show();
    }

    /**
     * Passes the URL under "videoUrl", the key onCreate reads back.
     */
    public static void start(@NonNull Context context, String videoUrl) {
        Intent intent = new Intent();
        intent.putExtra("videoUrl", videoUrl);
        intent.setClass(context, FalseVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The surface callback registered here dereferences player in surfaceCreated, so player has to
     * exist by the time the surface is created.
     */
    private void prepareCall() {
        receiveCall.setVisibility(View.VISIBLE);
        if (mCameraView != null) {
            mCameraView.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        setupSurface();
        player = new MediaPlayer();
    }

    /**
     * Each call adds one more callback to the holder; onRestart calls it again only while the
     * surface is not ready.
     */
    private void setupSurface() {
        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Attaching the new surface here gives a display to a player that was set up
                // before the surface existed.
                surfaceReady = true;
                player.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Saving the position before stop lets the next startPlayback, which resets the
                // stopped player, seek back to the same point.
                surfaceReady = false;
                if (player != null && player.isPlaying()) {
                    playPosition = player.getCurrentPosition();
                    player.stop();
                }
            }
        });
    }

    /**
     * Disposing an already-disposed subscription has no effect in RxJava, so this is safe to call
     * after the timeout has ended itself.
     */
    private void cancelTimers() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
    }

    /**
     * The timeout is disposed first so the unanswered-call timer cannot finish an accepted call.
     */
    private void acceptCall() {
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
        stopRingtone();
        receiveCall.setVisibility(View.GONE);
        callSuccess.setVisibility(View.VISIBLE);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // startTimer runs before callStart is set. This still works because each tick, including
        // the immediate first one, is delivered through the main-thread scheduler after acceptCall
        // returns, and updateElapsed reads callStart then.
        startTimer();
        callStart = new Date(System.currentTimeMillis());
        // A null or empty URL ends the call with a connection-failed toast instead of attempting
        // playback.
        if (TextUtils.isEmpty(videoUrl)) {
            showToast("连接失败");
            finish();
            return;
        }
        startPlayback();
    }

    private void startPlayback() {
        try {
            // reset returns a stopped or completed player to its idle state so a new data source
            // can be set.
            player.reset();
            player.setDataSource(videoUrl);
            player.setDisplay(mSurfaceView.getHolder());
            player.prepareAsync();
            // Once prepared, playback seeks to playPosition: 0 on first accept, the saved position
            // after a restart.
            player.setOnPreparedListener(mp -> {
                LogUtil.d("currentposition:" + playPosition);
                player.seekTo(playPosition);
                player.start();
            });
            //播放结束监听
            player.setOnCompletionListener(mediaPlayer -> {
                LogUtil.d("duration:" + player.getDuration() + "." +
                        "......" +
                        "" +
                        "currentposition" + player.getCurrentPosition());
                // Keeps the end position, so a later restart begins at the end of the video.
                if (player != null) {
                    playPosition = player.getCurrentPosition();
                }
                showDialog(this, R.layout.dialog_freevideo_explain, "免费视频时长已用完", which -> {
                    // Code 2 posts CountHolder(0) on the EventBus and leaves, code 1 opens the
                    // recharge screen and leaves, and the 3 sent by every dismissal is ignored.
                    if (which == 2) {
                        sendUmengEventSimple("false_video_other");
                        EventBus.getDefault().post(new CountHolder(0));
                        finish();
                    } else if (which == 1) {
                        sendUmengEventSimple("false_video_charge");
                        startActivity(LiveMyRechargeActivity.newIntent(FalseVideoActivity.this));
                        finish();
                    }
                });
            });

            // Any playback error finishes the activity. Returning false also makes MediaPlayer
            // call the completion listener.
            player.setOnErrorListener((mp, what, extra) -> {
                finish();
                return false;
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d("media exception:" + e.toString());
            showToast("连接失败");
            finish();
        }
    }

    /**
     * Starts at tick 0 and adds one each second; tick n is shown as n*1000 ms. The display counts
     * ticks, while updateElapsed uses wall-clock time from callStart.
     */
    private void startTimer() {
        timerDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            successTime.setText(timeFormat.format(aLong * 1000));
            updateElapsed();
        });
    }

    /**
     * Wall-clock milliseconds since callStart, in seconds. With freeSeconds 10, a tick at 10.5 s
     * hides the overlay and sets freeTimeUp; after initComponent moves callStart, a tick at 3 s
     * clears the flag, so the next crossing hides the overlay again.
     */
    private void updateElapsed() {
        Date now = new Date(System.currentTimeMillis());
        long newElapsed = now.getTime() - callStart.getTime();
        elapsedMillis = newElapsed;
        float callSeconds = (float) newElapsed / 1000;
        if (callSeconds > freeSeconds) {
            if (!freeTimeUp) {
                callSuccess.setVisibility(View.GONE);
                freeTimeUp = true;
            }
        } else {
            freeTimeUp = false;
        }
    }

    /**
     * Any earlier ringtone is released first, so repeated calls do not leave an orphaned player.
     */
    private void playRingtone() {
        if (ringtone != null) {
            ringtone.release();
        }
        try {
            // MediaPlayer.create returns null when it fails, so the next call throws and the catch
            // leaves the ringing screen silent.
            ringtone = MediaPlayer.create(this, R.raw.onetooneonlive);
            ringtone.setLooping(true);
            ringtone.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulling the field makes the second call, from onDestroy after an accept, do nothing.
     */
    private void stopRingtone() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone.release();
            ringtone = null;
        }
    }

    /**
     * After accept, a touch shows the connected overlay again and moves callStart to now, so the
     * overlay hides 10 s after the last touch. Before accept, callStart is null and nothing
     * happens.
     */
    public void initComponent() {
        if (callStart != null) {
            callSuccess.setVisibility(View.VISIBLE);
            Date now = new Date(System.currentTimeMillis());
            long newElapsed = now.getTime() - callStart.getTime();
            elapsedMillis = newElapsed;
            callStart.setTime(now.getTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch, so a touch anywhere counts, including touches on buttons.
        initComponent();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Only a result of 1 hangs up; any other result keeps the call running.
        showConfirmDialog("是否确认挂断？", "提示", which -> {
            if (which == 1) {
                sendUmengEventSimple("false_video_cancel");
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_false_video);
        // May be null; acceptCall turns a null or empty URL into a failed connection.
        videoUrl = getIntent().getStringExtra("videoUrl");
        // Below API 21 the content is laid out behind the status bar, and both panels are pushed
        // down by a top margin of the status bar height. From API 21 the bar is transparent and
        // top padding is used instead.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            ((ViewGroup.MarginLayoutParams) callSuccess.getLayoutParams()).topMargin = DensityUtil
                    .getStatusBarHeight(); // 状态栏
            ((ViewGroup.MarginLayoutParams) receiveCall.getLayoutParams()).topMargin = DensityUtil
                    .getStatusBarHeight(); // 状态栏
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            int statHeight = DensityUtil.getStatusBarHeight();
            callSuccess.setPadding(0, statHeight, 0, 0);
            receiveCall.setPadding(0, statHeight, 0, 0);

        }
        prepareCall();
        playRingtone();

        // The first tick comes at 1 s with value 0, so value 60 first passes the check about 61 s
        // after onCreate. The subscription then disposes itself so finish runs once.
        timeoutDisposable = Observable.interval(1L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (aLong > 59 && timeoutDisposable != null) {
                timeoutDisposable.dispose();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Timers are disposed before the players are released, so no later tick touches views or a
        // released player.
        cancelTimers();
        stopRingtone();
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Camera errors are ignored so the player is still paused. The saved position lets
        // startPlayback resume at the same point.
        try {
            mCameraView.stop();
        } catch (Exception e) {
        }
        if (player != null && player.isPlaying()) {
            playPosition = player.getCurrentPosition();
            player.pause();
        }
        super.onPause();
    }

    @OnClick({R.id.receive_call_reject, R.id.receive_call_accept})
    public void onReceiveViewClicked(View view) {
        switch (view.getId()) {
            case R.id.receive_call_reject:
                sendUmengEventSimple("false_video_reject");
                showToast("已拒绝");
                finish();
                break;
            case R.id.receive_call_accept:
                sendUmengEventSimple("false_video_accept");
                acceptCall();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!surfaceReady) {
            setupSurface();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mCameraView.start();
        } catch (Exception e) {
        }
        // Playback restarts only when returning from a stop after a call was accepted; a pause
        // without a stop leaves the player paused. After 200 ms it plays only if the surface is
        // ready by then.
        boolean restart = wasStopped && callStart != null;
        wasStopped = false;
        if (player != null && restart) {
            Observable.timer(200L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.
                    mainThread()).subscribe(aLong -> {
                if (surfaceReady) {
                    startPlayback();
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing the dialog fires its result 3, which does nothing, so the activity stays open
        // behind it.
        wasStopped = true;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @OnClick(R.id.success_finish)
    public void onSuccessViewClicke(View view) {
        switch (view.getId()) {
            case R.id.success_finish:
                // Hanging up from the connected screen uses the same confirmation as the back
                // button.
                showConfirmDialog("是否确认挂断？", "提示", which -> {
                    if (which == 1) {
                        sendUmengEventSimple("false_video_cancel");
                        finish();
                    }
                });
                break;
        }
    }
}
