package com.windo.common.dispatch;

/**
 * Sends the requests of one handler (master) and reports their replies to it.
 */
public abstract class Connector {

    protected final ResponseHandler master;

    public Connector(ResponseHandler master) {
        this.master = master;
    }

    public abstract void send(Object data, Request request);

    public abstract void cancelRequest(Request request);
}
