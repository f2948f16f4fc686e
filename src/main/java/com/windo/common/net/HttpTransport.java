/*
 * Queues each submitted HttpTask on one background thread, so tasks run one at a time in
 * submission order. The URL is the caibo.server system property, or a local address when it is
 * unset, followed by the task path. A successful reply is read fully into memory and passed to
 * onData; a failure goes to onResult with a code. Callbacks run on the worker thread. A cancelled
 * task gets no callback, but cancelling does not stop a request already under way.
 */
package com.windo.common.net;

import com.windo.common.http.HttpConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HttpTasks on a background thread against the app's one server setting (the system property
 * caibo.server) and reports each to its callback.
 */
public class HttpTransport {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void submit(final HttpTask task, final boolean post) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                execute(task, post);
            }
        });
    }

    private void execute(HttpTask task, boolean post) {
        HttpConnection connection = new HttpConnection(System.getProperty("caibo.server", "http://127.0.0.1:8080/")
                + task.getPath(), post ? "POST" : "GET");
        if (post) {
            connection.setBody(task.getBody());
        }
        int status;
        try {
            status = connection.execute();
        } catch (IOException e) {
            report(task, 6004, connection);
            return;
        }
        // Any status outside 200..299, for example 304 or 404, is reported as 6002 without reading
        // the body.
        if (status < 200 || status >= 300) {
            report(task, 6002, connection);
            return;
        }
        byte[] data;
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            report(task, 6003, connection);
            return;
        }
        // Cancellation is checked only after the whole reply is read. getCallback is used without
        // a null check, so a callback must be set before the task finishes.
        if (!task.isCancelled()) {
            task.getCallback().onData(task.getId(), data, connection);
        }
    }

    private static void report(HttpTask task, int resultCode, HttpConnection connection) {
        if (!task.isCancelled()) {
            task.getCallback().onResult(task.getId(), resultCode, null, connection);
        }
    }
}
