/*
 * A single-method callback taking an int result; unlike DialogCallback, it does not extend
 * ConfirmCallback.
 */
package com.youle.corelib.util.listener;

public interface OnDialogResultListener {

    void onResult(int result);
}
