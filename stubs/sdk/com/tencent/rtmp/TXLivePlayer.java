// Stand-in for the LiteAV SDK's TXLivePlayer (not served). Playback is a device and a renderer, so
// nothing is decoded and no play event ever reaches the listener; the player only keeps whether it
// is paused or playing, which the playback controls read.
package com.tencent.rtmp;

import android.content.Context;

public class TXLivePlayer {
    private ITXLivePlayListener listener;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    /** There is no media to move in. */
    public void seek(int seconds) {
    }
}
