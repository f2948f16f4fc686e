package com.sylevo.cp365.suixinbo.chat2.callback;

import android.view.View;

import com.sylevo.cp365.suixinbo.chat2.callback.side.SideMode;

/**
 * A view group that turns horizontal swipes into an offset for the room's overlay views, and
 * reports when they have been cleared off the screen or brought back.
 */
public interface SideView {

    void setIPositionCallBack(PositionCallBack callBack);

    void setIClearEvent(ClearEventListener listener);

    void setClearSide(SideMode mode);

    void addView(View child, int index);
}
