package com.youle.corelib.util.dialog;

import com.youle.corelib.util.callback.ConfirmCallback;

/**
 * A ConfirmCallback that receives the pressed button as onClick: 1 confirm, 2 cancel.
 */
public abstract class DialogClickListener implements ConfirmCallback {

    public abstract void onClick(int index);

    @Override
    public void onResult(int result) {
        onClick(result);
    }
}
