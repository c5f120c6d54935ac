/*
 * Checks that ErrorMessageUtil.getErrorMessage maps each kind of failure to fixed user text.
 * Connection and timeout failures share one text, HTTP errors show their status code, JSON syntax
 * errors get a parse text, and any other exception falls back to a generic text.
 */
package app.retrofit.gson;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonSyntaxException;

import org.junit.Test;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class ErrorMessageUtilTest {

    @Test
    public void failuresBecomeUserText() {
        // ExplorePresenter recognises a lost connection by this text.
        assertEquals("网络连接异常", ErrorMessageUtil.getErrorMessage(new ConnectException()));
        assertEquals("网络连接异常", ErrorMessageUtil.getErrorMessage(new SocketTimeoutException()));
        // An empty plain-text body is enough; the text shows only the 500 status, in brackets.
        HttpException http = new HttpException(Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "")));
        assertEquals("服务器异常(500)", ErrorMessageUtil.getErrorMessage(http));
        assertEquals("数据解析错误", ErrorMessageUtil.getErrorMessage(new JsonSyntaxException("bad")));
        // IllegalStateException matches none of the cases above, so this checks the fallback.
        assertEquals("请求失败", ErrorMessageUtil.getErrorMessage(new IllegalStateException()));
    }
}
