/*
 * Runs a single gift banner on the UI thread. setModel fills in the sender, the gift text, the
 * image and the count. startGiftAnimation then shows the banner, slides it in and pops the count.
 * A main-looper handler posts hideTask three seconds later, and hideTask fades the banner out,
 * hides it, clears showing and calls the end listener. updateRepeatNumber can interrupt a fade
 * that has already started and restarts the three-second wait, so the banner stays while repeats
 * keep coming. The banner starts invisible and only setModel fills it, so setModel comes before
 * startGiftAnimation.
 */
package com.sylevo.cp365.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.caipiaodata.GiftSendModel;
import com.sylevo.cp365.util.ImageLoader;

/**
 * One gift banner of a room or call: the sender, the gift and its count slide in from the left,
 * stay three seconds and fade out. A further count of the same gift while it shows updates the
 * count and keeps it three more seconds. Afterwards the end listener is told, so the next gift can
 * take the place.
 */
public class GiftFrameLayout extends FrameLayout {
    /**
     * Wait from the start, or from the last count update, until the fade begins. The 400 ms slide
     * and the 300 ms count pop fall inside it, and the fade adds 300 ms after it.
     */
    private static final long SHOW_MILLIS = 3000;

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    private TextView nameView;
    private TextView giftNameView;
    private ImageView giftImageView;
    private TextView countView;
    private GiftSendModel model;
    private OnAnimationEndListener endListener;
    /**
     * True from startGiftAnimation until the fade finishes, so it still reads true while the
     * banner is fading.
     */
    private boolean showing;
    /**
     * Kept so updateRepeatNumber can cancel a fade that is already running.
     */
    private ObjectAnimator fadeOut;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            fadeOut = ObjectAnimator.ofFloat(GiftFrameLayout.this, "alpha", 1f, 0f);
            fadeOut.setDuration(300);
            fadeOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(INVISIBLE);
                    showing = false;
                    if (endListener != null) {
                        endListener.onAnimationEnd();
                    }
                }
            });
            fadeOut.start();
        }
    };

    public GiftFrameLayout(Context context) {
        this(context, null);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.gift_frame_layout, this);
        nameView = (TextView) findViewById(R.id.gift_frame_name);
        giftNameView = (TextView) findViewById(R.id.gift_frame_gift_name);
        giftImageView = (ImageView) findViewById(R.id.gift_frame_gift_image);
        countView = (TextView) findViewById(R.id.gift_frame_count);
        setVisibility(INVISIBLE);
    }

    public boolean isShowing() {
        return showing;
    }

    public void setModel(GiftSendModel model) {
        this.model = model;
        nameView.setText(model.getNickname());
        giftNameView.setText("送出 " + model.getSig());
        ImageLoader.loadImage(getContext(), model.getGiftImage(), giftImageView, R.drawable.ic_head_default, -1);
        countView.setText("x" + model.getRepeatNumber());
    }

    public void startGiftAnimation(OnAnimationEndListener listener) {
        this.endListener = listener;
        showing = true;
        // Drops a pending hide left from an earlier banner, which would otherwise cut this one
        // short.
        handler.removeCallbacks(hideTask);
        // A previous fade left alpha at 0.
        setAlpha(1f);
        setVisibility(VISIBLE);
        // Starts one screen width to the left, fully off screen; on a 1080 px wide screen the
        // banner moves from -1080 to 0.
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, "translationX", -getResources().getDisplayMetrics().widthPixels, 0f);
        slideIn.setDuration(400);
        AnimatorSet set = new AnimatorSet();
        set.play(slideIn).before(countPop());
        set.start();
        handler.postDelayed(hideTask, SHOW_MILLIS);
    }

    /**
     * The count now totals repeatNumber, added more than before.
     */
    public void updateRepeatNumber(int repeatNumber, int added) {
        countView.setText("x" + repeatNumber);
        // Listeners are removed before cancel because cancelling an Animator also calls
        // onAnimationEnd, which would hide the banner and report it as done.
        if (fadeOut != null && fadeOut.isStarted()) {
            fadeOut.removeAllListeners();
            fadeOut.cancel();
            setAlpha(1f);
        }
        countPop().start();
        // Restarts the wait: an update 2.5 s after the start moves the fade from 3 s to 5.5 s.
        handler.removeCallbacks(hideTask);
        handler.postDelayed(hideTask, SHOW_MILLIS);
    }

    private AnimatorSet countPop() {
        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(ObjectAnimator.ofFloat(countView, "scaleX", 1.6f, 1f),
                ObjectAnimator.ofFloat(countView, "scaleY", 1.6f, 1f));
        pop.setDuration(300);
        return pop;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending hide would otherwise still run after the view has left its window.
        handler.removeCallbacks(hideTask);
        super.onDetachedFromWindow();
    }
}
