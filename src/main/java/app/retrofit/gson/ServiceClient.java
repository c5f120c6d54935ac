/*
 * Builds a single Retrofit instance over an OkHttpClient from settings collected by the nested
 * Builder. The constructor adds the caller's interceptors, then a logging interceptor if the
 * caller gave none, then the timeouts and an interceptor that redirects a request to a configured
 * scheme, host and port chosen by its "type" header. It then registers converter and call adapter
 * factories in list order, delivers callbacks on the main looper and always appends an RxJava2
 * adapter. createService hands service interfaces to that Retrofit instance.
 */
package app.retrofit.gson;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.util.Logger2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ServiceClient
{
    public static class Builder
    {

        public List<CallAdapter.Factory> callAdapterFactories;
        public List<Converter.Factory> converterFactories;
        /**
         * Timeouts are in seconds. The Builder has no setter for them or for headers, so build()
         * passes 0 and null unless these public fields are assigned directly.
         */
        public long writeTimeout;
        public long readTimeout;
        public long connectTimeout;
        /**
         * Each pair maps a "type" header value (first) to a URL (second) whose scheme, host and
         * port replace the request's.
         */
        public List<Pair<String, String>> headers;
        public String baseUrl;
        public List<Interceptor> interceptors;

        public Builder addCallAdapterFactory(@NonNull CallAdapter.Factory factory)
        {
            // Each list stays null until its first add; the constructor treats null as empty.
            if (callAdapterFactories == null)
            {
                callAdapterFactories = new ArrayList<>();
            }
            callAdapterFactories.add(factory);
            return this;
        }

        public Builder addConverterFactory(@NonNull Converter.Factory factory)
        {
            if (converterFactories == null)
            {
                converterFactories = new ArrayList<>();
            }
            converterFactories.add(factory);
            return this;
        }

        public Builder addInterceptor(@NonNull Interceptor interceptor)
        {
            if (interceptors == null)
            {
                interceptors = new ArrayList<>();
            }
            interceptors.add(interceptor);
            return this;
        }

        public ServiceClient build()
        {
            // A null baseUrl makes Retrofit throw when the constructor passes it on.
            return new ServiceClient(baseUrl, connectTimeout, readTimeout, writeTimeout, headers, interceptors, converterFactories, callAdapterFactories);
        }

        public Builder baseUrl(@NonNull String url)
        {
            baseUrl = url;
            return this;
        }
    }


    public Retrofit retrofit;

    public ServiceClient(String baseUrl, long connectTimeout, long readTimeout, long writeTimeout, List<Pair<String, String>> headers, List<Interceptor> interceptors, 
            List<Converter.Factory> converterFactories, List<CallAdapter.Factory> callAdapterFactories)
    {
        boolean hasLoggingInterceptor = false;
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        if (interceptors != null)
        {
            for (Interceptor interceptor : interceptors)
            {
                if (interceptor instanceof HttpLoggingInterceptor)
                {
                    hasLoggingInterceptor = true;
                }
                builder.addInterceptor(interceptor);
            }

        }
        // When the caller supplied no HttpLoggingInterceptor, one set to Level.NONE is added, and
        // it logs nothing.
        if (!hasLoggingInterceptor)
        {
            HttpLoggingInterceptor httplogginginterceptor = new HttpLoggingInterceptor();
            httplogginginterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(httplogginginterceptor);
        }
        // A timeout of 0 falls back to 15 seconds
        builder.connectTimeout(connectTimeout == 0L ? 15L : connectTimeout, TimeUnit.SECONDS).readTimeout(readTimeout == 0L ? 15L : readTimeout, TimeUnit.SECONDS).writeTimeout(writeTimeout != 0L ? writeTimeout : 15L, TimeUnit.SECONDS).addInterceptor(new Interceptor() {

            // Sends a request with a "type" header to the scheme, host and port configured for that type
            @Override
            public Response intercept(okhttp3.Interceptor.Chain chain)
                throws IOException
            {
                Request request = chain.request();
                okhttp3.Request.Builder requestBuilder = request.newBuilder();
                List<String> types = request.headers("type");
                // With no type header or no pairs, the request goes out unchanged, type header
                // included.
                if (types.isEmpty() || headers == null || headers.isEmpty())
                {
                    Logger2.debug((new StringBuilder()).append("\u8BF7\u6C42 URL = ").append(request.url().toString()).toString());
                    return chain.proceed(request);
                } else
                {
                    requestBuilder.removeHeader("type");
                    // Only the first type value is used; pairs are searched in order and the first
                    // name match wins.
                    String type = types.get(0);
                    HttpUrl httpurl = null;
                    for (int i = 0; i < headers.size(); i++)
                    {
                        Pair<String, String> pair = headers.get(i);
                        String name = pair.first;
                        String url = pair.second;
                        if (name.equals(type))
                        {
                            httpurl = HttpUrl.parse(url);
                            break;
                        }
                    }
                    // A type with no matching name, or a URL that HttpUrl.parse rejects, also
                    // sends the original request with the type header still attached.
                    if (httpurl == null)
                    {
                        return chain.proceed(request);
                    }
                    // Path and query stay as requested. For example, a call to host A at /v1/x
                    // with a pair URL for host B on port 8443 goes to B:8443/v1/x.
                    httpurl = request.url().newBuilder().scheme(httpurl.scheme()).host(httpurl.host()).port(httpurl.port()).build();
                    Logger2.debug((new StringBuilder()).append("\u8BF7\u6C42 URL = ").append(httpurl.toString()).toString());
                    return chain.proceed(requestBuilder.url(httpurl).build());
                }
            }
        });
        // Interceptors run in the order added, so the caller's interceptors, including any caller
        // logging interceptor, see the request before the type-based rewrite.
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit asks converter factories in registration order and uses the first one that
        // returns a converter.
        if (converterFactories != null)
        {
            for (Converter.Factory factory : converterFactories)
            {
                retrofitBuilder.addConverterFactory(factory);
            }
        }
        if (callAdapterFactories != null)
        {
            for (CallAdapter.Factory factory : callAdapterFactories)
            {
                retrofitBuilder.addCallAdapterFactory(factory);
            }
        }
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(client);
        // Call callbacks run on the main thread, Retrofit's default on Android, on any VM.
        retrofitBuilder.callbackExecutor(new Handler(Looper.getMainLooper())::post);
        // The RxJava2 adapter comes after the caller's factories, so those are tried first.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = retrofitBuilder.build();
    }

    /**
     * Retrofit throws IllegalArgumentException if service is not an interface.
     */
    public <T> T createService(Class<T> service)
    {
        return retrofit.create(service);
    }
}
