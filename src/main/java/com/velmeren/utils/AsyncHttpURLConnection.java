/*
 * Each send starts a new thread. That thread opens the connection, writes the body for POST only,
 * reads the whole reply as UTF-8 and reports to the events from the worker thread, not the
 * caller's.
 */
package com.velmeren.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one HTTP request on its own thread and reports the body or the error to the events.
 */
public class AsyncHttpURLConnection {
    /**
     * Applied separately to connecting and to reading.
     */
    private static final int TIMEOUT_MS = 8000;
    private final String method;
    private final String url;
    private final String message;
    private final AsyncHttpEvents events;
    private byte[] data;

    public interface AsyncHttpEvents {
        void onHttpComplete(String response);

        void onHttpError(String errorMessage);
    }

    public AsyncHttpURLConnection(String method, String url, String message, AsyncHttpEvents events) {
        this.method = method;
        this.url = url;
        this.message = message;
        this.events = events;
    }

    /** A binary body (sent gzip-encoded) instead of the message text. */
    public void setData(byte[] data) {
        this.data = data;
    }

    public void send() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendHttpMessage();
            }
        }, "AsyncHttpURLConnection").start();
    }

    private void sendHttpMessage() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The body is data when it is set, otherwise the message in UTF-8, otherwise empty;
            // methods other than POST never send it.
            byte[] body = data != null ? data : (message == null ? new byte[0] : message.getBytes("UTF-8"));
            connection.setRequestMethod(method);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
                // Fixed-length streaming sends a Content-Length header and avoids buffering the
                // whole body.
                connection.setFixedLengthStreamingMode(body.length);
                connection.setRequestProperty("Content-Type", data != null
                        ? "application/octet-stream" : "application/x-www-form-urlencoded; charset=utf-8");
                if (data != null) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                }
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, is reported as an error.
            if (status != HttpURLConnection.HTTP_OK) {
                events.onHttpError("Non-200 response to " + method + " to URL: " + url + " : " + status);
                connection.disconnect();
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Reads in 4096-byte chunks until the end of the stream, then decodes the whole buffer
            // at once so multi-byte characters are not split.
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            connection.disconnect();
            events.onHttpComplete(buffer.toString("UTF-8"));
        } catch (Exception e) {
            // Timeouts, bad URLs and I/O failures end up here. getMessage may be null, which gives
            // the text "error: null".
            events.onHttpError("HTTP " + method + " to " + url + " error: " + e.getMessage());
        }
    }
}
