package com.talmeno.http;

import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.HttpResponse;

import java.io.File;

/**
 * Receives the stages of a download saved to a file; onFailure also gets the target file so a
 * partial result can be dealt with.
 */
public interface DownLoadSyncFileCallBack
{
	void onStart();
	void onSuccess(int statusCode, File file);
	/**
	 * @param statusCode http response status code
	 * @param file file which failed to be saved
	 * @param throwable error that caused the failure
	 */
	void onFailure(int statusCode, File file, Throwable throwable);
	void onProgress(long progressBytes, long totalBytes);
	/**
	 * Gives a chance to post-process the response before it is handled.
	 *
	 * @param response returned from the request
	 */
	void onPostProcessResponse(ResponseHandlerInterface context, HttpResponse response);
}
