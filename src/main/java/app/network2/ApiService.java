/*
 * Declares the server endpoints the app calls, each a form-encoded POST whose relative path is
 * resolved against the base URL set in ApiClient. Most methods take a map whose keys become form
 * field names and return an Observable of a result bean for presenters to subscribe to.
 * getVersion, getFavorite and getHistory instead return a Call that the caller runs itself, as
 * UpdatePresenter does with enqueue. getFavorite and getHistory take their three fields, uId,
 * PageIndex and PageSize, as separate parameters rather than a map.
 */
package app.network2;

import com.syvotix.mobile.mvplib.mvp.model.bean.explore.AddCommentBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.AddRecordBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.AddShareBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.ExploreMainListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.LikeBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.GetCodeBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.media.MediaCommonAlbumsBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.ALiPayBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.ConversionResultBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.EditPersonalDataBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.FeedbackResult;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MallConversionBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MenuBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MyIntegralResultBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.ShareInviteResultBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.VipRecordBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.WechatPayBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetOpenClassListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetPassedOpenClassListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.OpenClassSignUpBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.PopupBannerBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.update.CheckUpdateResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Three endpoints, addSignUp, getOpenClassList and getPassedOpenClassList, sit under
 * api/TVChildEnglish/ while all the others sit under api/AppChildEnglish/, so changing one path
 * prefix does not move them all. Field names are sent exactly as the caller spells them, and the
 * presenters mix spellings such as uId and UID, so each key must match what its endpoint expects.
 * Retrofit rejects a null key or value in a field map when the call is built. addPlayRecord and
 * editPlayVolume declare their result as a plain String rather than a bean.
 */
public interface ApiService {

    //登录或者注册
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AppChildEnglish_LoginOrRegister")
    Observable<UserBean> loginOrRegister(@FieldMap Map<String, String> map);

    //获取验证码
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AppChildEnglishVerificationCode")
    Observable<GetCodeBean> sendVerificationCode(@FieldMap Map<String, String> map);

    //绑定手机
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AppChildEnglishBindPhone")
    Observable<UserBean> bindPhone(@FieldMap Map<String, String> map);

    //获取用户信息
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetAppChildUserInfo")
    Observable<UserBean> getAppUserInfo(@FieldMap Map<String, String> map);

    //邀请分享
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AppChildEnglish_Share")
    Observable<ShareInviteResultBean> shareInvite(@FieldMap Map<String, String> map);

    //意见反馈提交
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AppChildEnglish_Feedback")
    Observable<FeedbackResult> feedback(@FieldMap Map<String, String> map);

    //添加视频点赞
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AddUserLike")
    Observable<LikeBean> addLike(@FieldMap Map<String, String> map);

    //检查更新
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetVersion")
    Call<CheckUpdateResult> getVersion(@FieldMap Map<String, String> map);

    //弹窗广告
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AppChildEnglish_GetBannerPopups")
    Observable<PopupBannerBean> getBannerPopups(@FieldMap Map<String, String> map);

    //支付宝支付
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AliPay")
    Observable<ALiPayBean> aliPay(@FieldMap Map<String, String> map);

    //vip开通记录
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AppChildEnglish_GetVipRecord")
    Observable<VipRecordBean> getVipRecord(@FieldMap Map<String, String> map);

    //更新积分状态
    @FormUrlEncoded
    @POST("api/AppChildEnglish/UpdateIntegraStatus")
    Observable<MyIntegralResultBean> updateIntegral(@FieldMap Map<String, String> map);

    //获取我的收藏
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetAlbumPageListByUserID")
    Call<MediaCommonAlbumsBean> getFavorite(@retrofit2.http.Field("uId") String phone, @retrofit2.http.Field("PageIndex") int pageIndex, @retrofit2.http.Field("PageSize") int pageSize);

    //获取学习历史
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetLatelyPlayAlbumPageListByUserID")
    Call<MediaCommonAlbumsBean> getHistory(@retrofit2.http.Field("uId") String phone, @retrofit2.http.Field("PageIndex") int pageIndex, @retrofit2.http.Field("PageSize") int pageSize);

    //添加播放记录
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AddPlayvideorecorld")
    Observable<String> addPlayRecord(@FieldMap Map<String, String> map);

    //修改用户信息
    @FormUrlEncoded
    @POST("api/AppChildEnglish/EditAppChildEnglishUserInfo")
    Observable<EditPersonalDataBean> editUserInfo(@FieldMap Map<String, String> map);

    //取消视频点赞
    @FormUrlEncoded
    @POST("api/AppChildEnglish/CancelLike")
    Observable<LikeBean> cancelLike(@FieldMap Map<String, String> map);

    //上报音量大小
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AppChildEnglish_EditPlayVolume")
    Observable<String> editPlayVolume(@FieldMap Map<String, String> map);

    //微信支付
    @FormUrlEncoded
    @POST("api/AppChildEnglish/WeChatPay")
    Observable<WechatPayBean> weChatPay(@FieldMap Map<String, String> map);

    //开放课预约
    @FormUrlEncoded
    @POST("api/TVChildEnglish/TV_AddSignUp")
    Observable<OpenClassSignUpBean> addSignUp(@FieldMap Map<String, String> map);

    //添加评论
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AddComment")
    Observable<AddCommentBean> addComment(@FieldMap Map<String, String> map);

    //获取套餐列表
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetPackageList")
    Observable<MenuBean> getPackageList(@FieldMap Map<String, String> map);

    //探索页面
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetExploreList")
    Observable<ExploreMainListBean> getExploreList(@FieldMap Map<String, String> map);

    //兑换课包
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AppChildEnglish_ExchangeCode")
    Observable<ConversionResultBean> exchangeCode(@FieldMap Map<String, String> map);

    //兑换积分
    @FormUrlEncoded
    @POST("api/AppChildEnglish/IntegralExchange")
    Observable<MallConversionBean> integralExchange(@FieldMap Map<String, String> map);

    //获取我的积分
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetMyintegral")
    Observable<MyIntegralResultBean> getMyIntegral(@FieldMap Map<String, String> map);

    //登录
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AppChildEnglishLogin")
    Observable<UserBean> login(@FieldMap Map<String, String> map);

    //已上公开课列表
    @FormUrlEncoded
    @POST("api/TVChildEnglish/TV_Recording_VideoClassList")
    Observable<GetPassedOpenClassListBean> getPassedOpenClassList(@FieldMap Map<String, String> map);

    //微信登录
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AppChildEnglishWechatLogin")
    Observable<UserBean> wechatLogin(@FieldMap Map<String, String> map);

    //开放课列表
    @FormUrlEncoded
    @POST("api/TVChildEnglish/TV_KyOpenClass_CourseList")
    Observable<GetOpenClassListBean> getOpenClassList(@FieldMap Map<String, String> map);

    //添加视频播放记录
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AddVideosRecord")
    Observable<AddRecordBean> addVideosRecord(@FieldMap Map<String, String> map);

    //获取视频评论列表
    @FormUrlEncoded
    @POST("api/AppChildEnglish/GetExploreVideosCommentLIstByVideoID")
    Observable<CommentDataBean> getCommentList(@FieldMap Map<String, String> map);

    //添加分享记录
    @FormUrlEncoded
    @POST("api/AppChildEnglish/AddShareRecord")
    Observable<AddShareBean> addShareRecord(@FieldMap Map<String, String> map);

}
