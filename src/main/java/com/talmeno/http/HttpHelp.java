package com.talmeno.http;

import e.n.a.a.i_2;
import e.n.a.a.j_2;
import e.n.a.a.l_2;
import e.n.a.a.u;

import f.a.a.a.e_2;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Process-wide singleton; every request shares one client, so settings changed by one call apply
 * to all later calls.
 */
public class HttpHelp {
    public e.n.a.a.a_2 client = new e.n.a.a.a_2();

    /**
     * The holder class delays creating the instance until getInstance is first called.
     */
    public static class SingletonHolder {
        public static HttpHelp INSTANCE = new HttpHelp();
    }

    public static HttpHelp getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HttpHelp() {
        // Extra threads beyond the two core ones start only after 64 tasks are queued, so under
        // normal load at most two requests run at once.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue(64);
        // When 20 threads are busy and the queue is full, the oldest queued task is dropped
        // without notice and its callback never runs.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 20, 60, TimeUnit.SECONDS, workQueue,
                new ThreadPoolExecutor.DiscardOldestPolicy());
        client.a(executor);
    }

    public void post(String serviceUrl, ResponseCallBack callBack) {
        post(serviceUrl, new u(), callBack);
    }

    public void post(String serviceUrl, u params, ResponseCallBack callBack) {
        // This flag is stored on the shared client, so a concurrent postRedirects or downLoad can
        // change it before this request is sent.
        client.b().getParams().a("http.protocol.allow-circular-redirects", false);
        sendPost(serviceUrl,params,callBack);
    }


    /**
     * Same as post, but allows circular redirects for this and any later request until another
     * call changes the flag.
     */
    public void postRedirects(String serviceUrl, u params, ResponseCallBack callBack) {
        client.b().getParams().a("http.protocol.allow-circular-redirects", true);
        sendPost(serviceUrl,params,callBack);
    }

    private void sendPost(String serviceUrl, u params, ResponseCallBack callBack){
        client.a(serviceUrl, params, new l_2() {

            @Override
            public void onSuccess(int statusCode, e_2[] headers, JSONObject response) {
                // A null callback is allowed; the result is then discarded.
                if (callBack != null) {
                    callBack.success(statusCode, response);
                }

            }

            @Override
            public void onFailure(int statusCode, e_2[] headers, Throwable e, JSONObject response) {
                if (callBack != null) {
                    callBack.failure(statusCode, e, response);
                }

            }

        });
    }

    public void downLoad(String serviceUrl, String[] type, DownLoadCallBack downLoadCallBack) {
        client.b().getParams().a("http.protocol.allow-circular-redirects", true);
        client.a(serviceUrl, new i_2(type) {

            @Override
            public void onSuccess(int statusCode, e_2[] headers, byte[] binaryData) {
                if (downLoadCallBack != null) {
                    downLoadCallBack.onSuccess(statusCode, binaryData);
                }

            }

            @Override
            public void onFailure(int statusCode, e_2[] headers, byte[] binaryData, Throwable error) {
                if (downLoadCallBack != null) {
                    downLoadCallBack.onFailure(statusCode, binaryData, error);
                }
            }

            @Override
            public void onProgress(long progressBytes, long totalBytes) {
                super.onProgress(progressBytes, totalBytes);
                if (downLoadCallBack != null) {
                    downLoadCallBack.onProgress(progressBytes, totalBytes);
                }
            }
        });
    }
    /**
     * This method leaves the redirect flag untouched, so it follows whatever the most recent post,
     * postRedirects or downLoad call set.
     */
    public void downLoadFile(String serviceUrl,  File file, DownLoadFileCallBack downLoadFileCallBack) {
        client.a(serviceUrl, new j_2(file) {
            @Override
            public void onSuccess(int statusCode, e_2[] headers, File file) {
                if (downLoadFileCallBack != null) {
                    downLoadFileCallBack.onSuccess(statusCode, file);
                }

            }

            @Override
            public void onFailure(int statusCode, e_2[] headers, Throwable throwable, File file) {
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
