/*
 * Draws a red-packet rain. startRain places 24 packets at random and runs an 8-second linear
 * animation of progress from 0 to 1. onDraw places each packet from that progress and records its
 * bounds. onTouchEvent matches taps against those bounds. When progress reaches 1 the packets are
 * dropped, rain becomes null and the end listener is called. While rain is null, touches are not
 * taken.
 */
package com.sylevo.cp365.suixinbo.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.youle.corelib.util.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The red-packet rain: packets fall from the top at different places, speeds and times. Tapping a
 * packet takes it away and reports the tap; when the last one has fallen the rain reports its end.
 * Between rains the view takes no touches.
 */
public class RedPacketsSurfaceVew extends View {
    private static final int PACKET_COUNT = 24;
    private static final long RAIN_MILLIS = 8000;

    public interface OnRedPacketClickListener {
        void onRedPacketClick();
    }

    public interface OnRedRainEndListener {
        void onRedRainEnd();
    }

    private static class Packet {
        float x;
        /**
         * Fraction of the rain when it starts falling, and how much of the rain the fall takes.
         */
        float start;
        float fall;
        RectF bounds = new RectF();
    }

    private final List<Packet> packets = new ArrayList<>();
    private final Random random = new Random();
    private final Paint packetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sealPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int packetWidth = DensityUtil.dip2px(40);
    private final int packetHeight = DensityUtil.dip2px(54);
    private OnRedPacketClickListener packetListener;
    private OnRedRainEndListener rainEndListener;
    /**
     * Non-null exactly while a rain is running; both onTouchEvent and the end handling depend on
     * this.
     */
    private ValueAnimator rain;
    private float progress;

    public RedPacketsSurfaceVew(Context context) {
        this(context, null);
    }

    public RedPacketsSurfaceVew(Context context, AttributeSet attrs) {
        super(context, attrs);
        packetPaint.setColor(0xFFE8382F);
        sealPaint.setColor(0xFFFFD15F);
    }

    public void setRedPacketListener(OnRedPacketClickListener listener) {
        this.packetListener = listener;
    }

    public void setOnRedRainEnd(OnRedRainEndListener listener) {
        this.rainEndListener = listener;
    }

    public void startRain() {
        packets.clear();
        for (int i = 0; i < PACKET_COUNT; i++) {
            Packet packet = new Packet();
            // Keeps the packet inside the width. Before layout the width is 0, so every packet
            // then lands at x in [0, 1).
            packet.x = random.nextFloat() * Math.max(getWidth() - packetWidth, 1);
            // start is in [0, 0.6) and fall is in [0.25, 0.4), so start + fall stays below 1. Each
            // packet has left the screen before the rain ends.
            packet.start = random.nextFloat() * 0.6f;
            packet.fall = 0.25f + random.nextFloat() * 0.15f;
            packets.add(packet);
        }
        // A running rain is cancelled before the new one starts. Only an update at progress 1
        // reports an end, so the cancelled rain never reports one.
        if (rain != null) {
            rain.cancel();
        }
        rain = ValueAnimator.ofFloat(0f, 1f);
        rain.setDuration(RAIN_MILLIS);
        rain.setInterpolator(new LinearInterpolator());
        rain.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
                // The last frame gives exactly 1. The packets are cleared and invalidate is called
                // again so the final frame draws empty before the listener is told.
                if (progress >= 1f) {
                    rain = null;
                    packets.clear();
                    invalidate();
                    if (rainEndListener != null) {
                        rainEndListener.onRedRainEnd();
                    }
                }
            }
        });
        rain.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Packet packet : packets) {
            // Example: start 0.5, fall 0.3 and progress 0.65 give t = 0.5. With a view height of
            // 1000 px and a packet height of 150 px, y = -150 + 0.5 * 1150 = 425.
            float t = (progress - packet.start) / packet.fall;
            if (t < 0f || t > 1f) {
                // Packets not yet falling or already fallen get empty bounds, so taps cannot hit
                // them.
                packet.bounds.setEmpty();
                continue;
            }
            float y = -packetHeight + t * (getHeight() + packetHeight);
            packet.bounds.set(packet.x, y, packet.x + packetWidth, y + packetHeight);
            float radius = DensityUtil.dip2px(5);
            canvas.drawRoundRect(packet.bounds, radius, radius, packetPaint);
            canvas.drawCircle(packet.bounds.centerX(), packet.bounds.top + packetHeight * 0.4f,
                    packetWidth * 0.22f, sealPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches between rains pass to the views below.
        if (rain == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Iterator<Packet> iterator = packets.iterator();
            while (iterator.hasNext()) {
                Packet packet = iterator.next();
                // Uses the bounds from the last onDraw. Only the first packet hit is taken, so one
                // tap removes at most one packet.
                if (packet.bounds.contains(event.getX(), event.getY())) {
                    iterator.remove();
                    invalidate();
                    if (packetListener != null) {
                        packetListener.onRedPacketClick();
                    }
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the rain when the view leaves the window; the end listener is not called in that
        // case.
        if (rain != null) {
            rain.cancel();
            rain = null;
        }
        super.onDetachedFromWindow();
    }
}
