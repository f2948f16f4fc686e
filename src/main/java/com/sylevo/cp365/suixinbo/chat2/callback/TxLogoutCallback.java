package com.sylevo.cp365.suixinbo.chat2.callback;

/**
 * Result of an IM/live logout started through LoginHelper.
 */
public interface TxLogoutCallback {

    void onLogoutSuccess();

    void onLogoutFailed();
}
