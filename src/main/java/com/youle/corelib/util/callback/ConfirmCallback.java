package com.youle.corelib.util.callback;

/**
 * Result of a confirm dialog: 1 confirm, 2 cancel.
 */
public interface ConfirmCallback {

    void onResult(int result);
}
