package com.windo.common.dispatch;

/**
 * Hears how a dispatched request ended: its reply (onResponse) or a failure code (onResult: 601 no
 * connection, 602 HTTP error, 603 unreadable reply, 604 other).
 */
public interface ResponseHandler {

    void onResult(short taskId, int resultCode, byte[] data);

    void onResponse(Response response);
}
