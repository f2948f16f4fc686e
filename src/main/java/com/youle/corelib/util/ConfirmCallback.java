/*
 * Receives which of the confirm dialog's two buttons was pressed.
 */
package com.youle.corelib.util;

public interface ConfirmCallback {

    void onConfirm();

    void onCancel();
}
