package com.windo.common.dispatch;

/**
 * The reply to a request: the task id and the bytes received, for the handler that sent it.
 */
public class Response {

    private final ResponseHandler master;
    private final short taskId;
    private final byte[] data;

    public Response(ResponseHandler master, short taskId, byte[] data) {
        this.master = master;
        this.taskId = taskId;
        this.data = data;
    }

    public ResponseHandler getMaster() {
        return master;
    }

    public short getTaskId() {
        return taskId;
    }

    public byte[] getData() {
        return data;
    }
}
