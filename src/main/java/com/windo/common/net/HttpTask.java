package com.windo.common.net;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One HTTP exchange for HttpTransport: a path on the app's server and, for a POST, its body. A
 * cancelled task reports nothing.
 */
public class HttpTask {

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private final int id = nextId.getAndIncrement();
    private final String path;
    private final byte[] body;
    private volatile HttpCallback callback;
    private volatile boolean cancelled;

    public HttpTask(String path, byte[] body) {
        this.path = path;
        this.body = body;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public byte[] getBody() {
        return body;
    }

    public void setCallback(HttpCallback callback) {
        this.callback = callback;
    }

    public HttpCallback getCallback() {
        return callback;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
