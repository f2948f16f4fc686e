/*
 * Wraps a single HttpURLConnection. Headers and an optional body are collected first. execute
 * opens the connection, writes the body and reads the status, and the getters then read from that
 * same connection. Calling execute again disconnects the previous connection and opens a new one.
 * getInputStream uses the connection directly, so execute must run first.
 */
package com.windo.common.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request over HttpURLConnection: set headers, execute, then read the reply.
 */
public class HttpConnection {

    private final String url;
    private final String method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private HttpURLConnection connection;
    /**
     * Stays -1 until execute has returned a status.
     */
    private int responseCode = -1;
    private byte[] body;

    public HttpConnection(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * The body a POST sends.
     */
    public void setBody(byte[] body) {
        this.body = body;
    }

    /**
     * Sends the request and returns the HTTP status code.
     */
    public int execute() throws IOException {
        if (connection != null) {
            connection.disconnect();
        }
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Connecting may take 15 seconds and each read 30 seconds; a timeout surfaces as an
        // IOException from execute.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // Only a non-null body turns on output. The stream is closed by try-with-resources before
        // the status is read.
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        responseCode = connection.getResponseCode();
        return responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getHeader(String name) {
        return connection == null ? null : connection.getHeaderField(name);
    }

    public long getContentLength() {
        return connection == null ? -1 : connection.getContentLength();
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }
}
