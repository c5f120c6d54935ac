/*
 * Builds one shared ServiceClient for the media API, with a SignInterceptor and a Gson converter,
 * and hands out a single cached ApiService made from it.
 */
package com.syvotix.mobile.media.api;

import app.retrofit.gson.GsonConverterFactory;
import app.retrofit.gson.ServiceClient;
import app.net.signing.SignInterceptor;

public class RequestManager {

    public ServiceClient mRetrofit;
    public ApiService mApiService;

    /**
     * Holder is initialised on first access, so the client is built once, on the first getInstance
     * call.
     */
    public static RequestManager getInstance() {
        return RequestManager.Holder.sInstance;
    }

    /**
     * Creates the ApiService on first use and returns that same object afterwards.
     */
    public ApiService getService() {
        if (mApiService == null) {
            mApiService = mRetrofit.createService(ApiService.class);
        }
        return mApiService;
    }

    private RequestManager() {
        ServiceClient.Builder builder = new ServiceClient.Builder();
        builder.baseUrl("https://api.media.example/");
        builder.addInterceptor(new SignInterceptor());
        builder.addConverterFactory(GsonConverterFactory.create());
        mRetrofit = builder.build();
    }

    public static final class Holder {
        public static RequestManager sInstance = new RequestManager();
    }
}
