/*
 * Builds one shared HTTP client with a base URL, a signing interceptor, a request-line logger, a
 * Gson converter and an RxJava 2 call adapter, and hands out an ApiService created from it.
 * getInstance returns the holder's instance, and getApi creates the service on its first call and
 * reuses the cached one afterwards.
 */
package app.network2;

import app.net.signing.SignInterceptor;
import app.retrofit.gson.GsonConverterFactory;
import app.retrofit.gson.ServiceClient;
import app.util.Logger2;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {

    /**
     * The instance is created when Holder is first initialized, which happens on the first
     * getInstance call rather than when ApiClient itself loads.
     */
    public static final class Holder {
        public static ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance() {
        return Holder.INSTANCE;
    }

    public ApiService api;

    public ApiService getApi() {
        if (api == null) {
            api = retrofit.createService(ApiService.class);
        }
        return api;
    }

    public ServiceClient retrofit;

    public ApiClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Logger2.debug("Retrofit==>Message:".concat(message));
            }
        });
        // Request and response bodies carry login codes and user data, so only request lines are logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        ServiceClient.Builder builder = new ServiceClient.Builder();
        builder.baseUrl("https://api.childenglish.example/");
        builder.addInterceptor(new SignInterceptor());
        builder.addInterceptor(loggingInterceptor);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
    }

}
