/*
 * Callback that receives a state as an int code.
 */
package com.windo.common.dispatch;

public interface StateListener {

    void onStateChanged(int state);
}
