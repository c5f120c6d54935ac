/*
 * Runs JSON through the app's GsonConverterFactory as Retrofit would, by asking it for a UserBean
 * body converter. It checks how the ErrorCode, Msg and Body envelope is mapped in three cases: a
 * full success, an error reply without Body, and a Body that is an empty string.
 */
package app.retrofit.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class GsonConverterFactoryTest {

    private UserBean convert(String json) throws Exception {
        // A base URL is required only to build the Retrofit instance; no request is ever made.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.childenglish.example/").build();
        Converter<ResponseBody, ?> converter = GsonConverterFactory.create()
                .responseBodyConverter(UserBean.class, new Annotation[0], retrofit);
        // The cast is needed because the factory returns a converter of unknown type.
        return (UserBean) converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void envelopeBodyEmptyBody() throws Exception {
        // Body is a nested object, so its fields are read through getBody, and the numeric UID
        // arrives as 7.
        UserBean bean = convert("{\"ErrorCode\":0,\"Msg\":\"成功\",\"Body\":{\"UID\":7,\"IsVip\":1,\"ChildName\":\"Lily\"}}");
        assertEquals(7, bean.getBody().getUID());
        assertEquals("Lily", bean.getBody().getChildName());
        // An error envelope without a Body still carries its code and message.
        bean = convert("{\"ErrorCode\":1,\"Msg\":\"密码错误\"}");
        assertEquals(1, bean.getErrorCode());
        assertEquals("密码错误", bean.getMsg());
        // A missing Body gives null rather than an empty object.
        assertNull(bean.getBody());
        // An empty Body counts as a failed response.
        assertNull(convert("{\"ErrorCode\":0,\"Msg\":\"\",\"Body\":\"\"}"));
    }
}
