package com.sylevo.cp365.suixinbo.chat2.callback;

/**
 * The overlay views were swiped off the screen (onClearAll) or back onto it (onClearSide).
 */
public interface ClearEventListener {

    void onClearAll();

    void onClearSide();
}
