/*
 * Reports a JSON POST: status and JSON on success, status, error and any JSON body on failure.
 */
package com.talmeno.http;

import org.json.JSONObject;

/** Answer of a JSON POST (HttpHelp.post). */
public interface ResponseCallBack {
    void success(int statusCode, JSONObject response);

    void failure(int statusCode, Throwable error, JSONObject response);
}
