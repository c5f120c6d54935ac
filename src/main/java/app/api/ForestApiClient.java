/*
 * Holds one configured service client for the whole process, plus the ForestApi proxy it creates.
 * The instance is built when getInstance first touches SingletonHolder. The API proxy is built on
 * the first getApi call and reused after that.
 */
package app.api;

import app.net.signing.SignInterceptor;
import app.retrofit.gson.ServiceClient;
import app.retrofit.gson.GsonConverterFactory;

public class ForestApiClient {
    public ServiceClient retrofit;
    public ForestApi api;

    public static final class SingletonHolder {
        public static ForestApiClient INSTANCE = new ForestApiClient();
    }

    public static ForestApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ForestApi getApi() {
        if (api == null) {
            api = retrofit.createService(ForestApi.class);
        }
        return api;
    }

    public ForestApiClient() {
        ServiceClient.Builder builder = new ServiceClient.Builder();
        builder.baseUrl("https://api.service.example/");
        // Every request from this client passes through SignInterceptor.
        builder.addInterceptor(new SignInterceptor());
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }
}
