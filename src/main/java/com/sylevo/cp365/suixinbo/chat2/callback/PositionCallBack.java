package com.sylevo.cp365.suixinbo.chat2.callback;

/**
 * The current offset of the overlay views while they are swiped.
 */
public interface PositionCallBack {

    void onPositionChanged(int x, int y);
}
