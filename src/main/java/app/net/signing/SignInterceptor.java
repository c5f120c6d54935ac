/*
 * Rewrites the scheme, host and port of requests bound for the listed API hosts when backend.url
 * holds a parseable URL, and passes every other request through unchanged.
 */
package app.net.signing;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every client of the app sends through this interceptor. When the System property backend.url is
 * set, requests to the app's API hosts go to that server instead (path and query kept).
 */
public class SignInterceptor implements Interceptor {
    public static final String[] API_HOSTS = {"api.childenglish.example", "api.service.example", "api.media.example"};

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The property is read on every request; an empty or invalid value parses to null and
        // turns the rewrite off.
        HttpUrl backend = HttpUrl.parse(System.getProperty("backend.url", ""));
        if (backend != null && java.util.Arrays.asList(API_HOSTS).contains(request.url().host())) {
            // Only scheme, host and port come from backend, so any path in backend.url is ignored.
            HttpUrl url = request.url().newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
