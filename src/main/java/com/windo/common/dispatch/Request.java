package com.windo.common.dispatch;

/**
 * A request a ResponseHandler dispatches: its id (the task id its answer carries) and method. A
 * request the connector cannot send keeps the error.
 */
public class Request {

    private final short id;
    private final boolean post;
    private Exception error;

    public Request(short id, boolean post) {
        this.id = id;
        this.post = post;
    }

    public short getId() {
        return id;
    }

    public boolean isPost() {
        return post;
    }

    public void onError(Exception error) {
        this.error = error;
    }

    public Exception getError() {
        return error;
    }
}
