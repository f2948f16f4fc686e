/*
 * Wraps a TXLivePlayer with a play/pause button, a seek bar and a time label inflated from a
 * layout. setPlayer registers this view as the player's listener, and the player's events then
 * enable seeking and copy progress and duration into fields that updateProgress pushes to the seek
 * bar and label. The inner ControlListener handles user input. Dragging the seek bar suspends
 * progress updates until release, when the player seeks to the chosen position. The button pauses,
 * resumes, or restarts after completion. setPlayer must be called before a seek drag ends, because
 * the release handler uses the player directly.
 */
package com.sylevo.cp365.customview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.switter.fk.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.Formatter;
import java.util.Locale;

public class PlayBackControl extends FrameLayout implements ITXLivePlayListener{


    public interface VisibilityListener {
    }


    private final TextView durationText;
    public final TextView currentTimeText;
    public final SeekBar seekBar;
    ImageButton playButton;

    private final ControlListener controlListener;

    private final StringBuilder formatBuilder;
    private final Formatter formatter;

    private TXLivePlayer player;
    private VisibilityListener visibilityListener;

    /**
     * True while the thumb is being dragged; progress events are ignored meanwhile so they do not
     * move the thumb under the finger.
     */
    private boolean userSeeking;
    private int rewindIncrementMs;
    private int fastForwardIncrementMs;
    private int showDurationMs;
    boolean seekEnabled;
    LinearLayout controlLayout;
    ProgressBar bottomProgressBar;
    /**
     * Set by the end-of-playback event and cleared by a user drag or the play button; while set,
     * progress events are ignored and the button restarts from zero.
     */
    boolean   completed = false;
    /**
     * duration and progress hold the values from the last progress event; updateProgress makes
     * duration the seek bar's max, so seek bar positions use the same unit.
     */
    int duration;
    int progress;

    public PlayBackControl(Context context) {
        this(context, null);
    }

    public PlayBackControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayBackControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rewindIncrementMs = 5000;
        fastForwardIncrementMs = 15000;
        showDurationMs = 5000;
        seekEnabled = false;
        controlListener = new ControlListener();
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        LayoutInflater.from(context).inflate(R.layout.playback_control_view, this);
        durationText = findViewById(R.id.time);
        currentTimeText = findViewById(R.id.time_current);
        seekBar = findViewById(R.id.mediacontroller_progress);
        controlLayout = findViewById(R.id.normalcontrol);
        bottomProgressBar = findViewById(R.id.bottomprogressbar);
        seekBar.setOnSeekBarChangeListener(controlListener);
        // Placeholder range; the first updateProgress replaces the max with the reported duration.
        seekBar.setMax(1000);
        bottomProgressBar.setMax(1000);
        playButton = findViewById(R.id.play);
        playButton.setOnClickListener(controlListener);
        refreshControls();

    }


    /**
     * The icon only changes while the control row is visible; if the row is hidden, the icon keeps
     * its old state until refreshControls runs again.
     */
    private void updatePlayButton() {
        if (isControlsVisible()) {
            boolean playing = player != null && player.isPlaying();
            playButton.setImageResource(playing ?  R.drawable.ic_video_stop : R.drawable.ic_video_play);
        }
    }

    private void updateSeekBar() {
        if (isControlsVisible() && seekBar != null) {
            seekBar.setEnabled(seekEnabled);
        }
    }



    /**
     * Formats a time, expressed in seconds, as a string suitable for display in the playback
     * controls.
     *
     * @param timeSeconds The time to convert.
     * @return The formatted time string.
     */
    public String formatTime(long timeSeconds) {
        // If it is not possible to show a time, show a placeholder.
        if (timeSeconds == -9223372036854775807L) {
            timeSeconds = 0;
        }
        // Example: 3725 gives seconds 5, minutes 2 and hours 1, so "1:02:05"; 125 gives "02:05".
        long seconds = timeSeconds % 60;
        long minutes = (timeSeconds / 60) % 60;
        long hours = (timeSeconds / 3600);
        // The Formatter appends to formatBuilder, so clearing it keeps the previous result out of
        // this one; because the builder is shared, calls must not overlap across threads.
        formatBuilder.setLength(0);
        return hours > 0
                ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Returns whether the controls are currently visible.
     */
    public boolean isControlsVisible() {
        return controlLayout.getVisibility() == View.VISIBLE;
    }

    public void refreshControls() {

        updatePlayButton();
        updateSeekBar();
    }
    public void showPlayIcon(){
        playButton.setImageResource(R.drawable.ic_video_play);
    }

    public void pauseVideo(){
        if(player != null && player.isPlaying()) {
            player.pause();
            playButton.setImageResource(R.drawable.ic_video_play);
        }
    }
    public void updateProgress(){
        seekBar.setProgress(progress);
        // The label shows remaining time, not elapsed time: with duration 300 and progress 120 it
        // reads "03:00".
        currentTimeText.setText(formatTime(duration - progress));
        seekBar.setMax(duration);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // 2004: playback began, 2005: progress, 2006: playback ended, -2301: network disconnected
        if(event == 2004){
            // Seeking is only allowed once playback has begun; refreshControls applies the flag to
            // the seek bar.
            seekEnabled = true;
            setKeepScreenOn(true);
            refreshControls();
        }else if(event == 2005){
            if(!completed && !userSeeking) {
                progress = param.getInt("EVT_PLAY_PROGRESS");
                duration = param.getInt("EVT_PLAY_DURATION");
                updateProgress();
            }
        }else if(event == -2301 || event == 2006){
            // A network loss shares the UI reset below but leaves completed false, so the play
            // button resumes rather than restarting.
            if(event == 2006){
                // Snapping progress to duration fills the bar and makes the label read "00:00".
                progress = duration;
                completed = true;
            }
            updateProgress();
            refreshControls();
            showPlayIcon();
            setKeepScreenOn(false);
        }


    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    public void setFastForwardIncrementMs(int fastForwardIncrementMs) {
        this.fastForwardIncrementMs = fastForwardIncrementMs;

    }

    public void setPlayer(TXLivePlayer player) {
        this.player = player;
        // From here on the player's events arrive in onPlayEvent. The argument must be non-null
        // because it is dereferenced immediately.
        this.player.setPlayListener(this);
        refreshControls();
    }

    public void setRewindIncrementMs(int rewindIncrementMs) {
        this.rewindIncrementMs = rewindIncrementMs;

    }

    public void setShowDurationMs(int showDurationMs) {
        this.showDurationMs = showDurationMs;

    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    private final class ControlListener implements OnClickListener, SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            userSeeking = true;


        }



        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if(fromUser){
                // Shows the remaining time at the dragged position while progress events are
                // suspended. Clearing completed means that after a drag the button resumes instead
                // of restarting, and progress events are accepted again.
                currentTimeText.setText(formatTime(duration - progress));
                completed = false;
            }

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            userSeeking = false;

            // The thumb position is passed straight to seek, which relies on the seek bar's max
            // having been set to the reported duration.
            player.seek(seekBar.getProgress());

        }

        @Override
        public void onClick(View view) {

            if (playButton == view && player != null) {

                // After the end event, playback is rewound to zero before resuming.
                if(completed){
                    completed = false;
                    player.seek(0);
                    player.resume();
                }else if (player.isPlaying()) {
                    player.pause();
                    playButton.setImageResource(R.drawable.ic_video_play);
                    MobclickAgent.onEvent(getContext(), "event_playbadck_stop");
                } else {
                    player.resume();
                    playButton.setImageResource(R.drawable.ic_video_stop);
                    MobclickAgent.onEvent(getContext(), "event_playbadck_resume");
                }
            }

        }



    }

}
