/*
 * Maps a failure to fixed text by exception type, tested in order: connection problems, HTTP
 * status errors, JSON parsing errors, then anything else.
 */
package app.retrofit.gson;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Turns a failed request into the text shown to the user.
 */
public class ErrorMessageUtil {

    public static String getErrorMessage(Throwable throwable) {
        // ExplorePresenter tells a lost connection apart by this exact text.
        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
            return "网络连接异常";
        } else if (throwable instanceof HttpException) {
            // The HTTP status is appended, e.g. a 503 response gives the server-error text
            // followed by (503).
            return "服务器异常(" + ((HttpException) throwable).code() + ")";
        } else if (throwable instanceof JsonParseException) {
            return "数据解析错误";
        }
        // Other exceptions, and null, which fails every instanceof test, fall through to the
        // generic text.
        return "请求失败";
    }
}
