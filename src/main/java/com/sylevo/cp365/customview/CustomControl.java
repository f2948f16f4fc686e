package com.sylevo.cp365.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.switter.fk.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * Playback control overlay. It shows either the full control row or a thin bottom progress bar,
 * and keeps both in step with the attached player through ComponentListener.
 */
public class CustomControl extends FrameLayout {

  /** The listener to be notified when the controls are shown or hidden. */
  public interface VisibilityListener {

    /**
     * Called when the controls are shown or hidden.
     *
     * @param visibility The visibility of this view.
     */
    void onVisibilityChange(int visibility);
  }

  /** Value the player reports for an unknown time. */
  private static final long TIME_UNSET = -9223372036854775807L;
  private static final int STATE_IDLE = 1;
  private static final int STATE_READY = 3;
  private static final int STATE_ENDED = 4;
  /** Up to this position (in ms) a "previous" key press moves to the previous window. */
  private static final long MAX_POSITION_FOR_SEEK_TO_PREVIOUS = 3000L;

  private final ComponentListener componentListener;
  private final TextView durationView;
  private final TextView positionView;
  LinearLayout controlLayout;
  ProgressBar bottomProgressBar;
  ImageButton playButton;
  private final SeekBar seekBar;
  private final StringBuilder formatBuilder;
  private final Formatter formatter;
  private final Timeline.Window window;
  private ExoPlayer player;
  private int rewindIncrementMs;
  private int fastForwardIncrementMs;
  private int showDurationMs;
  private boolean scrubbing;

  private VisibilityListener visibilityListener;


  /**
   * Re-runs updateProgress. It is posted on this view's message queue and removed when the view is
   * detached.
   */
  private final Runnable progressAction =
          new Runnable() {
            @Override
            public void run() {
              updateProgress();
            }
          };
  /**
   * Posted by scheduleHide after showDurationMs of no interaction.
   */
  private final Runnable hideAction =
          new Runnable() {
            @Override
            public void run() {
              hide();
            }
          };

  @SuppressWarnings("ResourceType")
  public CustomControl(Context context) {
    this(context, null);
  }

  @SuppressWarnings("ResourceType")
  public CustomControl(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @SuppressWarnings("ResourceType")
  public CustomControl(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Defaults are a 5 s rewind step, a 15 s fast-forward step and auto-hide after 5 s.
    rewindIncrementMs = 5000;
    fastForwardIncrementMs = 15000;
    showDurationMs = 5000;

    LayoutInflater.from(context).inflate(R.layout.custom_control_view, this);
    durationView = findViewById(R.id.time);
    positionView = findViewById(R.id.time_current);
    seekBar = findViewById(R.id.mediacontroller_progress);
    controlLayout = findViewById(R.id.normalcontrol);
    bottomProgressBar = findViewById(R.id.bottomprogressbar);
    componentListener = new ComponentListener();
    seekBar.setOnSeekBarChangeListener(componentListener);
    // Both bars use a 0..1000 scale, converted from milliseconds by positionToProgress. For
    // example, 30000 ms of 120000 ms is 250.
    seekBar.setMax(1000);
    bottomProgressBar.setMax(1000);
    playButton = findViewById(R.id.play);
    playButton.setOnClickListener(componentListener);
    formatBuilder = new StringBuilder();
    formatter = new Formatter(formatBuilder, Locale.getDefault());
    window = new Timeline.Window();
    updateAll();
  }

  /**
   * Returns whether the controller is currently visible.
   */
  public boolean isControllerVisible() {
    return controlLayout.getVisibility() == VISIBLE;
  }

  /**
   * Sets the playback controls to be hidden after a period of time passes without user interaction.
   * Times are ignored if they are less than or equal to zero, in which case the playback controls
   * will remain visible indefinitely.
   *
   * @param showDurationMs The time between the last user interaction and hiding the playback
   *     controls, in milliseconds.
   */
  public void setShowDurationMs(int showDurationMs) {
    this.showDurationMs = showDurationMs;
  }

  /** Sets the {@link VisibilityListener}. */
  public void setVisibilityListener(VisibilityListener listener) {
    visibilityListener = listener;
  }

  public void setRewindIncrementMs(int rewindMs) {
    rewindIncrementMs = rewindMs;
  }

  public void setFastForwardIncrementMs(int fastForwardMs) {
    fastForwardIncrementMs = fastForwardMs;
  }

  /**
   * Sets the {@link ExoPlayer} to control.
   *
   * @param player The {@link ExoPlayer} to control.
   */
  public void setPlayer(ExoPlayer player) {
    // The listener is removed from the old player before the swap so its callbacks stop reaching
    // this view. Passing null only detaches.
    if (this.player != null) {
      this.player.removeListener(componentListener);
    }
    this.player = player;
    if (player != null) {
      player.addListener(componentListener);
    }
    updateAll();
  }

  /**
   * Shows the playback controls. If {@link #showDurationMs} is positive then the controls will be
   * automatically hidden after this duration of time has elapsed without user input.
   */
  public void show() {
    show(showDurationMs);
  }

  /**
   * The listener receives this view's own visibility, not that of controlLayout.
   */
  public void show(int timeoutMs) {
    controlLayout.setVisibility(VISIBLE);
    bottomProgressBar.setVisibility(GONE);
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChange(getVisibility());
    }
    updateAll();
    // This overwrites showDurationMs, so later show() calls reuse this timeout. It must be set
    // before scheduleHide reads it.
    showDurationMs = timeoutMs;
    scheduleHide();
  }

  /**
   * Hides the controller.
   */
  public void hide() {
    // Only the control row is hidden. The bottom progress bar takes its place.
    controlLayout.setVisibility(GONE);
    bottomProgressBar.setVisibility(VISIBLE);
    if (visibilityListener != null) {
      visibilityListener.onVisibilityChange(getVisibility());
    }
    removeCallbacks(hideAction);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    boolean handled = false;
    // Only key-down events with a player attached are handled here. Key-up events and events with
    // no player go to super.
    if (player != null && event.getAction() == KeyEvent.ACTION_DOWN) {
      switch (event.getKeyCode()) {
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
          fastForward();
          break;
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_MEDIA_REWIND:
          rewind();
          break;
        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
          player.setPlayWhenReady(!player.getPlayWhenReady());
          break;
        case KeyEvent.KEYCODE_MEDIA_PLAY:
          player.setPlayWhenReady(true);
          break;
        case KeyEvent.KEYCODE_MEDIA_PAUSE:
          player.setPlayWhenReady(false);
          break;
        case KeyEvent.KEYCODE_MEDIA_NEXT:
          next();
          break;
        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
          previous();
          break;
        default:
          // Keys not listed are passed on to super.dispatchKeyEvent.
          return super.dispatchKeyEvent(event);
      }
      // Any handled key shows the controls and restarts the hide countdown.
      show();
      handled = true;
    } else {
      handled = super.dispatchKeyEvent(event);
    }
    return handled;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Both runnables are removed so neither runs against a detached view.
    removeCallbacks(progressAction);
    removeCallbacks(hideAction);
  }

  private void updateAll() {
    updatePlayPauseButton();
    updateProgressEnabled();
    updateProgress();
  }

  private void updatePlayPauseButton() {
    // This is skipped while the controls are hidden. show() calls updateAll, so the button is
    // refreshed when the controls appear.
    if (!isControllerVisible()) {
      return;
    }
    boolean isPlaying = player != null && player.getPlayWhenReady();
    playButton.setImageResource(isPlaying ? R.drawable.ic_video_stop : R.drawable.ic_video_play);
  }

  private void updateProgressEnabled() {
    if (!isControllerVisible()) {
      return;
    }
    boolean enableSeeking = false;
    Timeline timeline = player != null ? player.getCurrentTimeline() : null;
    if (timeline != null && timeline.getWindowCount() > 0) {
      timeline.getWindow(player.getCurrentWindowIndex(), window);
      enableSeeking = window.isSeekable;
    }
    seekBar.setEnabled(enableSeeking);
  }

  private void updateProgress() {
    // Returns before rescheduling, so no new update is posted until a player callback or show()
    // calls this again.
    if (getVisibility() != VISIBLE || (player != null && (player.isCurrentWindowDynamic() || !player.isCurrentWindowSeekable()))) {
      return;
    }

    long duration = player == null ? 0 : player.getDuration();
    long position = player == null ? 0 : player.getCurrentPosition();
    durationView.setText(formatTime(duration));
    // During a seek-bar drag, the position text and bars are left to the user's drag.
    if (!scrubbing) {
      positionView.setText(formatTime(position));
    }
    if (!scrubbing) {
      seekBar.setProgress(positionToProgress(position));
      bottomProgressBar.setProgress(positionToProgress(position));
    }
    long bufferedPosition = player == null ? 0 : player.getBufferedPosition();
    seekBar.setSecondaryProgress(positionToProgress(bufferedPosition));
    // Remove scheduled updates.
    removeCallbacks(progressAction);
    // Schedule an update if necessary.
    int playbackState = player == null ? STATE_IDLE : player.getPlaybackState();
    // Nothing is posted when the state is idle or ended, which includes having no player.
    if (playbackState != STATE_IDLE && playbackState != STATE_ENDED) {
      long delayMs;
      if (player.getPlayWhenReady() && playbackState == STATE_READY) {
        // Aims just past the next whole second of position. For example, 12350 ms waits 650 ms,
        // while 12900 ms gives 100 ms, which is under 200, so it waits 1100 ms.
        delayMs = 1000 - (position % 1000);
        if (delayMs < 200) {
          delayMs += 1000;
        }
      } else {
        delayMs = 1000;
      }
      postDelayed(progressAction, delayMs);
    }
  }


  private void previous() {
    Timeline timeline = player.getCurrentTimeline();
    if (timeline == null) {
      return;
    }
    int windowIndex = player.getCurrentWindowIndex();
    // The window at windowIndex is loaded into the reused window object before its e and d flags
    // are read.
    timeline.getWindow(windowIndex, window);
    // Seek to the previous window if we're at the start of current one. Otherwise seek to zero.
    if (windowIndex > 0
            && (player.getCurrentPosition() <= MAX_POSITION_FOR_SEEK_TO_PREVIOUS
            || (window.isDynamic && !window.isSeekable))) {
      player.seekToDefaultPosition(windowIndex - 1);
    } else {
      player.seekTo(0L);
    }
  }

  private void next() {
    Timeline timeline = player.getCurrentTimeline();
    if (timeline == null) {
      return;
    }
    int windowIndex = player.getCurrentWindowIndex();
    // Advances while this is not the last window. On the last window, player.seekToDefaultPosition() is called only
    // when that window's isDynamic flag is set.
    if (windowIndex < timeline.getWindowCount() - 1) {
      player.seekToDefaultPosition(windowIndex + 1);
    } else if (timeline.getWindow(windowIndex, window, false).isDynamic) {
      player.seekToDefaultPosition();
    }
  }

  private void rewind() {
    // Clamped at 0. For example, 3000 ms minus 5000 ms gives 0.
    player.seekTo(Math.max(player.getCurrentPosition() - rewindIncrementMs, 0));
  }

  private void fastForward() {
    // Clamped at the duration when it is known.
    long durationMs = player.getDuration();
    long positionMs = player.getCurrentPosition() + fastForwardIncrementMs;
    player.seekTo(durationMs == TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
  }

  private void scheduleHide() {
    removeCallbacks(hideAction);
    // Non-positive durations keep the controls shown. Removing first makes every call restart the
    // countdown.
    if (showDurationMs > 0) {
      postDelayed(hideAction, showDurationMs);
    }
  }

  private long progressToPosition(int progress) {
    long duration = player == null ? TIME_UNSET : player.getDuration();
    // An unknown duration maps to 0. For example, progress 500 of 200000 ms is 100000 ms.
    return duration == TIME_UNSET ? 0 : ((duration * progress) / 1000L);
  }

  private int positionToProgress(long position) {
    long duration = player == null ? TIME_UNSET : player.getDuration();
    // Guards against an unknown or zero duration, which would divide by zero. The maths is done in
    // long before the cast, so 45000 of 90000 ms gives 500.
    return duration == TIME_UNSET || duration == 0
            ? 0 : (int) ((position * 1000L) / duration);
  }

  /**
   * Returns a string for a time.
   *
   * @param timeMs The time to be represented as a string; an unknown time counts as zero.
   * @return The time as a string.
   */
  private String formatTime(long timeMs) {
    // Rounds to the nearest second, so 1499 ms is 1 s and 1500 ms is 2 s. Hours appear only when
    // above zero: 3725000 ms gives "1:02:05" and 65000 ms gives "01:05".
    long totalSeconds = ((timeMs == TIME_UNSET ? 0 : timeMs) + 500) / 1000;
    long seconds = totalSeconds % 60;
    long minutes = (totalSeconds / 60) % 60;
    long hours = totalSeconds / 3600;
    // The Formatter appends to this same builder, so it must be cleared first.
    formatBuilder.setLength(0);
    return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
            : formatter.format("%02d:%02d", minutes, seconds).toString();
  }

  /**
   * A single object handles seek-bar, play-button and player callbacks.
   */
  private final class ComponentListener implements ExoPlayer.EventListener, SeekBar.OnSeekBarChangeListener,
          OnClickListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Only user drags update the text here. updateProgress sets it otherwise.
      if (fromUser) {
        positionView.setText(formatTime(progressToPosition(progress)));
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
      scrubbing = true;
      // The hide timer is stopped while dragging so the controls cannot disappear mid-drag. It is
      // restarted on release.
      removeCallbacks(hideAction);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
      scrubbing = false;
      // Seeking happens only on release, not during the drag.
      player.seekTo(progressToPosition(seekBar.getProgress()));
      scheduleHide();
    }

    @Override
    public void onClick(View view) {
      if (playButton == view && player != null) {
        player.setPlayWhenReady(!player.getPlayWhenReady());
      }
      scheduleHide();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      updatePlayPauseButton();
      updateProgress();
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
      updateProgressEnabled();
      updateProgress();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
      // Do nothing.
    }

    @Override
    public void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
      // Do nothing.
    }

    @Override
    public void onPositionDiscontinuity() {
      updateProgressEnabled();
      updateProgress();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
      // Do nothing.
    }

    @Override
    public void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
      // Do nothing.
    }
  }

}
