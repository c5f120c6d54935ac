/*
 * Wraps one shared AsyncHttpClient to send form POSTs that expect a JSON object in reply, and GETs
 * that download either a byte array or into a file. Each request's outcome is passed on to an
 * optional caller callback, and every relay checks that callback for null first. The
 * circular-redirect flag lives on the single client and is shared by every request. It keeps
 * whatever the latest post, postRedirects or downLoad call set, because downLoadFile never touches
 * it. The client's worker pool is configured once, in the private constructor.
 */
package com.talmeno.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelp {
    public AsyncHttpClient client = new AsyncHttpClient();

    /**
     * The holder class is initialised on the first getInstance call, so the JVM's
     * class-initialisation guarantee creates the instance lazily and only once.
     */
    public static class SingletonHolder {
        public static HttpHelp INSTANCE = new HttpHelp();
    }

    public static HttpHelp getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HttpHelp() {
        // With 2 core threads, new work queues until 64 tasks wait, and only then grows toward 20
        // threads. Extra threads exit after 60 s idle. At 20 running plus 64 queued, the 85th task
        // evicts the oldest queued one, and that request's callback never fires.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue(64);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 20, 60, TimeUnit.SECONDS, workQueue,
                new ThreadPoolExecutor.DiscardOldestPolicy());
        client.setThreadPool(executor);
    }

    public void post(String serviceUrl, ResponseCallBack callBack) {
        post(serviceUrl, new RequestParams(), callBack);
    }

    public void post(String serviceUrl, RequestParams params, ResponseCallBack callBack) {
        // Redirect loops are refused for plain posts; this write changes the shared client setting
        // for later requests too.
        client.getHttpClient().getParams().setBooleanParameter("http.protocol.allow-circular-redirects", false);
        sendPost(serviceUrl,params,callBack);
    }


    public void postRedirects(String serviceUrl, RequestParams params, ResponseCallBack callBack) {
        client.getHttpClient().getParams().setBooleanParameter("http.protocol.allow-circular-redirects", true);
        sendPost(serviceUrl,params,callBack);
    }

    private void sendPost(String serviceUrl, RequestParams params, ResponseCallBack callBack){
        // The JSON handler parses the body, and only a JSON object reaches callBack.success; every
        // other outcome is mapped to failure.
        client.post(serviceUrl, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (callBack != null) {
                    callBack.success(statusCode, response);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                if (callBack != null) {
                    callBack.failure(statusCode, e, response);
                }

            }

            // A 2xx reply holding a JSON array is still reported as a failure, with a null body.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                if (callBack != null) {
                    callBack.failure(statusCode, new JSONException("Response is not a JSON object"), null);
                }
            }

            // A 2xx reply whose body is not JSON is reported as a failure, with a null body.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (callBack != null) {
                    callBack.failure(statusCode, new JSONException("Response cannot be parsed as JSON data"), null);
                }
            }

            // Failure bodies that are not JSON objects are dropped, so the callback receives null
            // instead.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray response) {
                if (callBack != null) {
                    callBack.failure(statusCode, e, null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                if (callBack != null) {
                    callBack.failure(statusCode, e, null);
                }
            }

        });
    }

    public void downLoad(String serviceUrl, String[] type, DownLoadCallBack downLoadCallBack) {
        client.getHttpClient().getParams().setBooleanParameter("http.protocol.allow-circular-redirects", true);
        // The handler accepts only responses whose Content-Type matches one of the given patterns
        // and sends any other response to onFailure.
        client.get(serviceUrl, new BinaryHttpResponseHandler(type) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                if (downLoadCallBack != null) {
                    downLoadCallBack.onSuccess(statusCode, binaryData);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                if (downLoadCallBack != null) {
                    downLoadCallBack.onFailure(statusCode, binaryData, error);
                }
            }

            @Override
            public void onProgress(long progressBytes, long totalBytes) {
                // The super call keeps the library's own progress handling before the caller is
                // told.
                super.onProgress(progressBytes, totalBytes);
                if (downLoadCallBack != null) {
                    downLoadCallBack.onProgress(progressBytes, totalBytes);
                }
            }
        });
    }
    /**
     * Unlike the other request methods, this one leaves the redirect flag as the previous call set
     * it.
     */
    public void downLoadFile(String serviceUrl,  File file, DownLoadSyncFileCallBack downLoadFileCallBack) {
        // The handler writes the response body into the given file, which is then handed back on
        // both success and failure.
        client.get(serviceUrl, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                if (downLoadFileCallBack != null) {
                    downLoadFileCallBack.onSuccess(statusCode, file);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                if (downLoadFileCallBack != null) {
                    downLoadFileCallBack.onFailure(statusCode, file, throwable);
                }
            }

            @Override
            public void onProgress(long progressBytes, long totalBytes) {
                super.onProgress(progressBytes, totalBytes);
                if (downLoadFileCallBack != null) {
                    downLoadFileCallBack.onProgress(progressBytes, totalBytes);
                }
            }
        });
    }

}
