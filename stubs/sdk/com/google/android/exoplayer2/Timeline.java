// Stand-in for ExoPlayer r2.4 (not served): only the types and members that CustomControl uses.
// Nothing in the app creates a player; the playback itself is a device and is not rebuilt.
package com.google.android.exoplayer2;

/**
 * The windows (media items) a player plays.
 */
public abstract class Timeline {

    public static final class Window {
        public boolean isSeekable;
        public boolean isDynamic;
    }

    public abstract int getWindowCount();

    public abstract Window getWindow(int windowIndex, Window window, boolean setIds);

    public final Window getWindow(int windowIndex, Window window) {
        return getWindow(windowIndex, window, false);
    }
}
