/*
 * Reports a download held in memory: whole body on success, body and error on failure, and bytes
 * so far against the total.
 */
package com.talmeno.http;

/** Stages of a download kept in memory (HttpHelp.downLoad). */
public interface DownLoadCallBack {
    void onSuccess(int statusCode, byte[] data);

    void onFailure(int statusCode, byte[] data, Throwable error);

    void onProgress(long progressBytes, long totalBytes);
}
