package com.youle.corelib.util.dialog;

import com.youle.corelib.util.callback.ConfirmCallback;

/**
 * A ConfirmCallback that receives the choice as onChoice: 1 confirm, 2 cancel.
 */
public abstract class DialogChoiceListener implements ConfirmCallback {

    public abstract void onChoice(int which);

    @Override
    public void onResult(int result) {
        onChoice(result);
    }
}
