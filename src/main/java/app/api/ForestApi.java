/*
 * Declares the HTTP calls behind the home lists, the SMS code request and registration. Each call
 * is posted as a form-encoded body whose fields are named by the @Field annotations. The two list
 * calls use paths relative to the client's base URL and return parsed beans. The SMS and
 * registration calls give a full URL, which Retrofit uses instead of the base. Registration
 * returns the raw body, so the caller parses it itself.
 */
package app.api;

import com.syvotix.mobile.forest.bean.ForestCommonBean;
import com.syvotix.mobile.forest.bean.ForestRecommendBean;
import com.syvotix.mobile.forest.bean.base.RegisterResult;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ForestApi {

    /**
     * 获取首页推荐列表
     * @param type 推荐类型
     */
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetForestHomeList")
    Call<ForestRecommendBean> getRecommendList(@Field("RecomType") int type);

    /**
     * 获取各标签List页数据
     * @param largeId 目录ID
     * @param type 推荐类型
     */
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetTabForestHomeList")
    Call<ForestCommonBean> getTabHomeList(@Field("LargeID") int largeId, @Field("RecomType") int type);

    @FormUrlEncoded
    @POST("https://api.service.example/api/WeChatSmallProgram/WechatRegester")
    Call<ResponseBody> registerWechat(@Field("phone") String phone, @Field("Code") String code,
                                    @Field("UserPwd") String userPwd, @Field("Source") String source);

    @FormUrlEncoded
    @POST("https://api.service.example/api/WeChatSmallProgram/WechatGetSMSCode")
    Call<RegisterResult> getSmsCode(@Field("Phone") String phone, @Field("VerifyType") String verifyType,
                           @Field("smsType") String smsType, @Field("code_type") String codeType,
                           @Field("AppSystemType") String appSystemType, @Field("AppVersion") String appVersion);
}
