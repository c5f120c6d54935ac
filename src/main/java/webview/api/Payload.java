/*
 * Declares accessors for response data, encoding, status code, headers, MIME type and an input
 * stream. Every method here throws, because throw null raises a NullPointerException.
 */
package webview.api;

import java.io.InputStream;
import java.util.Map;

public class Payload {
    public String getData() {
        throw null;
    }

    public String getEncoding() {
        throw null;
    }

    public int getStatusCode() {
        throw null;
    }

    public Map<String, String> getHeaders() {
        throw null;
    }

    public String getMimeType() {
        throw null;
    }

    public InputStream openStream() {
        throw null;
    }
}
