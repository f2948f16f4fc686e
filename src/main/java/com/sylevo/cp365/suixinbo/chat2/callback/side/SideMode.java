package com.sylevo.cp365.suixinbo.chat2.callback.side;

/**
 * The side the room's overlay views are swiped out to when the screen is cleared.
 */
public enum SideMode {
    LEFT,
    RIGHT,
}
