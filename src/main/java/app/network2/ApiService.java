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

import g.a.j_2;

import java.util.Map;

import n.b_2;
import n.r.c_2;
import n.r.d_2;
import n.r.l_2;

/**
 * Every endpoint posts a URL-encoded form. Most take a map of fields and return an observable;
 * getVersion, getFavorite and getHistory instead return a call object that the caller must enqueue
 * itself.
 */
public interface ApiService {

    //登录或者注册
    @d_2
    @l_2("api/AppChildEnglish/AppChildEnglish_LoginOrRegister")
    j_2<UserBean> loginOrRegister(@c_2 Map<String, String> map);

    //获取验证码
    @d_2
    @l_2("api/AppChildEnglish/AppChildEnglishVerificationCode")
    j_2<GetCodeBean> sendVerificationCode(@c_2 Map<String, String> map);

    //绑定手机
    @d_2
    @l_2("api/AppChildEnglish/AppChildEnglishBindPhone")
    j_2<UserBean> bindPhone(@c_2 Map<String, String> map);

    //获取用户信息
    @d_2
    @l_2("api/AppChildEnglish/GetAppChildUserInfo")
    j_2<UserBean> getAppUserInfo(@c_2 Map<String, String> map);

    //邀请分享
    @d_2
    @l_2("api/AppChildEnglish/AppChildEnglish_Share")
    j_2<ShareInviteResultBean> shareInvite(@c_2 Map<String, String> map);

    //意见反馈提交
    @d_2
    @l_2("api/AppChildEnglish/AppChildEnglish_Feedback")
    j_2<FeedbackResult> feedback(@c_2 Map<String, String> map);

    //添加视频点赞
    @d_2
    @l_2("api/AppChildEnglish/AddUserLike")
    j_2<LikeBean> addLike(@c_2 Map<String, String> map);

    //检查更新
    @d_2
    @l_2("api/AppChildEnglish/GetVersion")
    b_2<CheckUpdateResult> getVersion(@c_2 Map<String, String> map);

    //弹窗广告
    @d_2
    @l_2("api/AppChildEnglish/AppChildEnglish_GetBannerPopups")
    j_2<PopupBannerBean> getBannerPopups(@c_2 Map<String, String> map);

    //支付宝支付
    @d_2
    @l_2("api/AppChildEnglish/AliPay")
    j_2<ALiPayBean> aliPay(@c_2 Map<String, String> map);

    //vip开通记录
    @d_2
    @l_2("api/AppChildEnglish/AppChildEnglish_GetVipRecord")
    j_2<VipRecordBean> getVipRecord(@c_2 Map<String, String> map);

    //更新积分状态
    @d_2
    @l_2("api/AppChildEnglish/UpdateIntegraStatus")
    j_2<MyIntegralResultBean> updateIntegral(@c_2 Map<String, String> map);

    //获取我的收藏
    @d_2
    @l_2("api/AppChildEnglish/GetAlbumPageListByUserID")
    b_2<MediaCommonAlbumsBean> getFavorite(@n.r.b_2("uId") String phone, @n.r.b_2("PageIndex") int pageIndex, @n.r.b_2("PageSize") int pageSize);

    //获取学习历史
    @d_2
    @l_2("api/AppChildEnglish/GetLatelyPlayAlbumPageListByUserID")
    b_2<MediaCommonAlbumsBean> getHistory(@n.r.b_2("uId") String phone, @n.r.b_2("PageIndex") int pageIndex, @n.r.b_2("PageSize") int pageSize);

    //添加播放记录
    @d_2
    @l_2("api/AppChildEnglish/AddPlayvideorecorld")
    j_2<String> addPlayRecord(@c_2 Map<String, String> map);

    //修改用户信息
    @d_2
    @l_2("api/AppChildEnglish/EditAppChildEnglishUserInfo")
    j_2<EditPersonalDataBean> editUserInfo(@c_2 Map<String, String> map);

    //取消视频点赞
    @d_2
    @l_2("api/AppChildEnglish/CancelLike")
    j_2<LikeBean> cancelLike(@c_2 Map<String, String> map);

    //上报音量大小
    @d_2
    @l_2("api/AppChildEnglish/AppChildEnglish_EditPlayVolume")
    j_2<String> editPlayVolume(@c_2 Map<String, String> map);

    //微信支付
    @d_2
    @l_2("api/AppChildEnglish/WeChatPay")
    j_2<WechatPayBean> weChatPay(@c_2 Map<String, String> map);

    //开放课预约
    @d_2
    @l_2("api/TVChildEnglish/TV_AddSignUp")
    j_2<OpenClassSignUpBean> addSignUp(@c_2 Map<String, String> map);

    //添加评论
    @d_2
    @l_2("api/AppChildEnglish/AddComment")
    j_2<AddCommentBean> addComment(@c_2 Map<String, String> map);

    //获取套餐列表
    @d_2
    @l_2("api/AppChildEnglish/GetPackageList")
    j_2<MenuBean> getPackageList(@c_2 Map<String, String> map);

    //探索页面
    @d_2
    @l_2("api/AppChildEnglish/GetExploreList")
    j_2<ExploreMainListBean> getExploreList(@c_2 Map<String, String> map);

    //兑换课包
    @d_2
    @l_2("api/AppChildEnglish/AppChildEnglish_ExchangeCode")
    j_2<ConversionResultBean> exchangeCode(@c_2 Map<String, String> map);

    //兑换积分
    @d_2
    @l_2("api/AppChildEnglish/IntegralExchange")
    j_2<MallConversionBean> integralExchange(@c_2 Map<String, String> map);

    //获取我的积分
    @d_2
    @l_2("api/AppChildEnglish/GetMyintegral")
    j_2<MyIntegralResultBean> getMyIntegral(@c_2 Map<String, String> map);

    //登录
    @d_2
    @l_2("api/AppChildEnglish/AppChildEnglishLogin")
    j_2<UserBean> login(@c_2 Map<String, String> map);

    //已上公开课列表
    @d_2
    @l_2("api/TVChildEnglish/TV_Recording_VideoClassList")
    j_2<GetPassedOpenClassListBean> getPassedOpenClassList(@c_2 Map<String, String> map);

    //微信登录
    @d_2
    @l_2("api/AppChildEnglish/AppChildEnglishWechatLogin")
    j_2<UserBean> wechatLogin(@c_2 Map<String, String> map);

    //开放课列表
    @d_2
    @l_2("api/TVChildEnglish/TV_KyOpenClass_CourseList")
    j_2<GetOpenClassListBean> getOpenClassList(@c_2 Map<String, String> map);

    //添加视频播放记录
    @d_2
    @l_2("api/AppChildEnglish/AddVideosRecord")
    j_2<AddRecordBean> addVideosRecord(@c_2 Map<String, String> map);

    //获取视频评论列表
    @d_2
    @l_2("api/AppChildEnglish/GetExploreVideosCommentLIstByVideoID")
    j_2<CommentDataBean> getCommentList(@c_2 Map<String, String> map);

    //添加分享记录
    @d_2
    @l_2("api/AppChildEnglish/AddShareRecord")
    j_2<AddShareBean> addShareRecord(@c_2 Map<String, String> map);

}
