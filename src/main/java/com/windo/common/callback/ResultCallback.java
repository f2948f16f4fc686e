package com.windo.common.callback;

import com.windo.common.dispatch.StateListener;

/**
 * A StateListener that receives each state as a result code.
 */
public abstract class ResultCallback implements StateListener {

    public abstract void onResult(int what, Object... params);

    @Override
    public void onStateChanged(int state) {
        onResult(state);
    }
}
