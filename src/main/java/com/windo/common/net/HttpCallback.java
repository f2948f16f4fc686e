package com.windo.common.net;

import com.windo.common.http.HttpConnection;

import java.io.InputStream;

/**
 * Hears how an HttpTask ended: the whole reply (onData), the reply as a stream (onStream), or a
 * failure (onResult: 6002 HTTP error status, 6003 unreadable reply, 6004 no connection).
 */
public interface HttpCallback {

    void onResult(int id, int resultCode, byte[] data, HttpConnection resp);

    void onStream(int id, InputStream stream, long len, HttpConnection resp);

    void onData(int id, byte[] data, HttpConnection resp);
}
