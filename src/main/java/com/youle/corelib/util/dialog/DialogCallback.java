package com.youle.corelib.util.dialog;

import com.youle.corelib.util.callback.ConfirmCallback;

/**
 * A ConfirmCallback for BaseActivity.showConfirmDialog: 1 confirm, 2 cancel.
 */
public interface DialogCallback extends ConfirmCallback {
}
