/*
 * Shows the user's profile header and a list of menu entries, and sends taps on them to other
 * screens. The header gets its state from two paths. On view creation, loadUserInfo reads cached
 * values from ConfigManager. On every resume, autoRefresh starts onRefresh, which asks
 * UserInfoPresenter for fresh data when a uid is stored, and the presenter answers through
 * showUserInfo or showUserInfoLoading. Both paths end in updateUserState, which picks the
 * portrait, name, hint text, VIP badge and decorative backgrounds. EventBus stays registered from
 * onCreate to onDestroy, while the presenter is attached only from onViewCreated to onDestroyView.
 */
package com.syvotix.mobile.mine.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotix.mobile.mine.R;
import com.syvotix.mobile.mine.ui.activity.FeedbackActivity;
import com.syvotix.mobile.mine.ui.activity.IntegralTaskActivity;
import com.syvotix.mobile.mine.ui.activity.InviteGetVipActivity;
import com.syvotix.mobile.mine.ui.activity.PersonalDataActivity;
import com.syvotix.mobile.mine.ui.activity.SettingActivity;
import com.syvotix.mobile.mine.ui.activity.VipBuyActivity;
import com.syvotix.mobile.mine.ui.activity.VipConversionActivity;
import com.syvotix.mobile.mine.ui.widget.MineItem;
import com.syvotix.mobile.mvplib.base.BaseFragment;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import app.user.UserUtils;
import app.mvp.mine.UserInfoView;
import app.mine.presenter.impl.UserInfoPresenter;
import app.util.Logger;
import app.util.ToastUtils;
import app.util.ChannelUtils;
import app.image.ImageLoader;
import app.event.PushNotifySetting;
import app.event.PushSwitchState;
import app.config.ConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements OnRefreshListener, UserInfoView, View.OnClickListener {

    /**
     * Created along with the fragment but only attached to this view between onViewCreated and
     * onDestroyView, so its callbacks reach this fragment only while the view exists.
     */
    public UserInfoPresenter minePresenter = new UserInfoPresenter();

    public MineItem vipBuyItem;
    public MineItem attentionItem;
    public MineItem freeItem;
    public MineItem inviteItem;
    public MineItem qqFeedbackItem;
    public MineItem vipConversionItem;
    public MineItem settingItem;
    public ImageView leftImage;
    public ImageView rightImage;
    public ImageView bottomImage;
    public ImageView vipImage;
    public CircleImageView portraitImage;
    public TextView hintText;
    public TextView usernameText;
    public SmartRefreshLayout refreshLayout;
    public TextView continueBuyVipButton;
    public TextView signInButton;
    public TextView myFavoriteButton;
    public TextView lastPlayButton;
    public ImageView notifyDotImage;

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_mine;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initViews fills the view fields, then bindListeners sets listeners on
        // those fields, then loadUserInfo writes into them; swapping any two steps dereferences
        // null fields.
        minePresenter.attachView(this);
        Logger.debug("======>>");
        initViews(view);
        bindListeners();
        loadUserInfo();
    }

    /**
     * Returns true when a user is logged in; otherwise it shows a toast, opens the login route and
     * returns false, so callers put navigation inside an if on this result.
     */
    public final boolean checkLogin() {
        if (!UserUtils.isLoggedIn()) {
            ToastUtils.showShortToast(getActivity(), getString(R.string.mine_please_go_login));
            ARouter.getInstance().build("/app/login").navigation();
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, paired with the unregister in onDestroy; the
        // two @Subscribe methods at the end receive the events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On API 21 and above, content is laid out under a transparent status bar so the header
        // artwork reaches the top of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Every clickable view routes to the single onClick below, which tells them apart by view id;
     * pull-to-refresh gestures go to onRefresh.
     */
    public final void bindListeners() {
        inviteItem.setOnClickListener(this);
        freeItem.setOnClickListener(this);
        attentionItem.setOnClickListener(this);
        vipBuyItem.setOnClickListener(this);
        qqFeedbackItem.setOnClickListener(this);
        vipConversionItem.setOnClickListener(this);
        settingItem.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        continueBuyVipButton.setOnClickListener(this);
        portraitImage.setOnClickListener(this);
        lastPlayButton.setOnClickListener(this);
        myFavoriteButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);
    }

    public final void initViews(View view) {
        vipBuyItem = (MineItem) view.findViewById(R.id.rl_vip_buy);
        attentionItem = (MineItem) view.findViewById(R.id.rl_attention);
        freeItem = (MineItem) view.findViewById(R.id.rl_free);
        inviteItem = (MineItem) view.findViewById(R.id.rl_invite);
        qqFeedbackItem = (MineItem) view.findViewById(R.id.rl_qq_feedback);
        vipConversionItem = (MineItem) view.findViewById(R.id.rl_vip_conversion);
        settingItem = (MineItem) view.findViewById(R.id.rl_setting);

        leftImage = (ImageView) view.findViewById(R.id.iv_left);
        rightImage = (ImageView) view.findViewById(R.id.iv_right);
        bottomImage = (ImageView) view.findViewById(R.id.iv_bottom);

        portraitImage = (CircleImageView) view.findViewById(R.id.iv_portrait);
        vipImage = (ImageView) view.findViewById(R.id.iv_vip);
        hintText = (TextView) view.findViewById(R.id.tv_hint);
        usernameText = (TextView) view.findViewById(R.id.tv_username);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        continueBuyVipButton = (TextView) view.findViewById(R.id.btn_continue_buy_vip);
        signInButton = (TextView) view.findViewById(R.id.btn_sign_in);
        myFavoriteButton = (TextView) view.findViewById(R.id.btn_my_favorite);
        lastPlayButton = (TextView) view.findViewById(R.id.btn_last_play);
        notifyDotImage = (ImageView) view.findViewById(R.id.iv_notify_dot);
        // The notification dot starts hidden and is only shown by a PushSwitchState event handled
        // in onShowRedDot.
        notifyDotImage.setVisibility(View.INVISIBLE);

        // The layout is used only for pull-to-refresh, so load-more paging is turned off.
        refreshLayout.setEnableLoadMore(false);

        vipBuyItem.getIvIcon().setBackgroundResource(R.drawable.mine_vip_buy_icon);
        vipBuyItem.getTvLeft().setText(getString(R.string.mine_vip_buy));
        // Only the VIP purchase row shows its right-hand text; the other rows keep whatever
        // visibility the layout gives it.
        vipBuyItem.getTvRight().setVisibility(View.VISIBLE);

        attentionItem.getIvIcon().setBackgroundResource(R.drawable.mine_attention_icon);
        attentionItem.getTvLeft().setText(getString(R.string.mine_attention));

        freeItem.getIvIcon().setBackgroundResource(R.drawable.mine_free_icon);
        freeItem.getTvLeft().setText(getString(R.string.mine_free));

        inviteItem.getIvIcon().setBackgroundResource(R.drawable.mine_invite_icon);
        inviteItem.getTvLeft().setText(getString(R.string.mine_invite));

        vipConversionItem.getIvIcon().setBackgroundResource(R.drawable.mine_vip_conversion_icon);
        vipConversionItem.getTvLeft().setText(getString(R.string.mine_vip_conversion));

        qqFeedbackItem.getIvIcon().setBackgroundResource(R.drawable.mine_qq_fb_icon);
        qqFeedbackItem.getTvLeft().setText(getString(R.string.mine_qq_feedback));

        settingItem.getIvIcon().setBackgroundResource(R.drawable.mine_setting_icon);
        settingItem.getTvLeft().setText(getString(R.string.mine_setting));
    }

    public final void loadUserInfo() {
        // A missing uid reads as 0, which updateUserState treats as logged out, and the isVip
        // value is read the same way.
        int uid = ConfigManager.getInstance().getInt("uid", 0);
        int isVip = ConfigManager.getInstance().getInt("isVip", 0);
        String expiryDate = ConfigManager.getInstance().getString("expiryDate");
        String headPortrait = ConfigManager.getInstance().getString("headPortrait");
        String childName = ConfigManager.getInstance().getString("name");
        // An empty or missing name shows as "--", the same fallback that showUserInfo uses for
        // server data.
        updateUserState(uid, expiryDate, headPortrait, isVip, TextUtils.isEmpty(childName) ? "--" : childName);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Logger.debug(" ---------- >>");
        int uid = ConfigManager.getInstance().getInt("uid", 0);
        // With no stored uid there is nothing to fetch, so the spinner stops at once; otherwise it
        // stops when the presenter calls showUserInfo or showUserInfoLoading.
        if (uid == 0) {
            refreshLayout.finishRefresh();
        } else {
            minePresenter.loadUserInfo(String.valueOf(uid));
        }
    }

    @Override
    public void onClick(View view) {

        // The first group is an else-if chain and the later blocks are separate ifs; since each
        // view has its own id, at most one branch runs per tap.
        if (view.getId() == R.id.btn_last_play) {
            // Both history buttons only show a login prompt toast when logged out, unlike
            // checkLogin, which also opens the login screen.
            if (!UserUtils.isLoggedIn()) {
                ToastUtils.showShortToast(getActivity(), "请先登录");
            } else {
                // history_type 0 opens the last-played list and 1, below, opens favourites, both
                // on the same route.
                ARouter.getInstance().build("/mine/history").withInt("history_type", 0).navigation();
            }
        } else if (view.getId() == R.id.btn_my_favorite) {
            if (!UserUtils.isLoggedIn()) {
                ToastUtils.showShortToast(getActivity(), "请先登录");
            } else {
                ARouter.getInstance().build("/mine/history").withInt("history_type", 1).navigation();
            }
        } else if (view.getId() == R.id.rl_attention) {
            ARouter.getInstance().build("/mine/wechatAccount").navigation();
        } else if (view.getId() == R.id.rl_free) {
            // The web page's query string carries the channel code from ChannelUtils.
            ARouter.getInstance().build("/media/web").withString("url", "https://www.learning.example/xcx/childrenTG-C1.htm?search=" + ChannelUtils.getChannelCode()).navigation();
        } else if (view.getId() == R.id.rl_qq_feedback) {
            if (checkLogin()) {
                FeedbackActivity.start(getActivity(), null, true);
            }
        }
        if (view.getId() == R.id.iv_portrait) {
            if (!UserUtils.isLoggedIn()) {
                ARouter.getInstance().build("/app/login").navigation();
            } else {
                startActivity(new Intent(getActivity(), PersonalDataActivity.class));
            }
        }
        // The row and the renew button share one branch, which checks the stored uid instead of
        // UserUtils; a logged-out tap opens login with needToGoVip set to true.
        if (view.getId() == R.id.rl_vip_buy || view.getId() == R.id.btn_continue_buy_vip) {
            if (ConfigManager.getInstance().getInt("uid", 0) != 0) {
                startActivity(new Intent(getActivity(), VipBuyActivity.class));
            } else {
                ARouter.getInstance().build("/app/login").withBoolean("needToGoVip", true).navigation();
            }
        }
        if (view.getId() == R.id.rl_invite) {
            if (checkLogin()) {
                InviteGetVipActivity.start(getActivity(), null, true);
            }
        }
        if (view.getId() == R.id.rl_vip_conversion) {
            if (checkLogin()) {
                VipConversionActivity.start(getActivity(), null, true);
            }
        }
        if (view.getId() == R.id.btn_sign_in) {
            if (checkLogin()) {
                IntegralTaskActivity.start(getActivity(), null, true);
            }
        }
        // Settings is the only screen here that opens without any login check.
        if (view.getId() == R.id.rl_setting) {
            SettingActivity.start(getActivity(), null);
        }
    }

    @Override
    public void showUserInfo(UserBean userBean) {
        // The refresh animation stops before the header is redrawn from the server response.
        refreshLayout.finishRefresh();
        // The server body is passed on in the same shape as the cached values, including the "--"
        // fallback for an empty child name.
        int uid = userBean.getBody().getUID();
        int isVip = userBean.getBody().getIsVip();
        updateUserState(uid, userBean.getBody().getExpiryDate(), userBean.getBody().getHeadPortrait(), isVip,
                TextUtils.isEmpty(userBean.getBody().getChildName()) ? "--" : userBean.getBody().getChildName());
    }

    // isVip: 0 = not a member, 1 = active membership, 2 = membership expired
    public final void updateUserState(int uid, String expiryDate, String headPortrait, int isVip, String childName) {
        // A uid of 0 shows the logged-out header whatever isVip says, with the mixed blue and
        // yellow artwork.
        if (uid == 0) {
            ImageLoader.loadResource(R.drawable.unlogin_default, portraitImage);
            usernameText.setText("点击头像登录");
            vipImage.setVisibility(View.INVISIBLE);
            continueBuyVipButton.setVisibility(View.INVISIBLE);
            hintText.setText("登录解锁更多精彩内容和权益");
            leftImage.setBackgroundResource(R.drawable.mine_blue_left);
            bottomImage.setBackgroundResource(R.drawable.mine_blue_bottom);
            rightImage.setBackgroundResource(R.drawable.mine_yellow_right);
        } else {
            ImageLoader.loadUrlWithPlaceholder(headPortrait, portraitImage, R.drawable.logined_default);
            usernameText.setText(childName);
            // Non-members and expired members get the all-blue artwork, while active members get
            // all-yellow with the badge visible.
            if (isVip == 0) {
                vipImage.setVisibility(View.INVISIBLE);
                continueBuyVipButton.setVisibility(View.INVISIBLE);
                hintText.setText("您还不是VIP，请先购买会员");
                leftImage.setBackgroundResource(R.drawable.mine_blue_left);
                bottomImage.setBackgroundResource(R.drawable.mine_blue_bottom);
                rightImage.setBackgroundResource(R.drawable.mine_blue_right);
            } else if (isVip == 1) {
                // Splitting on a space keeps only the text before the first space, so a date-time
                // string shows just its date; a string with no space is shown whole.
                hintText.setText("您已是会员，有效期至" + expiryDate.split(" ")[0]);
                continueBuyVipButton.setVisibility(View.INVISIBLE);
                vipImage.setVisibility(View.VISIBLE);
                leftImage.setBackgroundResource(R.drawable.mine_yellow_left);
                bottomImage.setBackgroundResource(R.drawable.mine_yellow_bottom);
                rightImage.setBackgroundResource(R.drawable.mine_yellow_right);
            } else if (isVip == 2) {
                // Only the expired state shows the renew button, which leads to VipBuyActivity
                // through onClick.
                continueBuyVipButton.setVisibility(View.VISIBLE);
                hintText.setText("您的会员已于" + expiryDate.split(" ")[0] + "到期");
                vipImage.setVisibility(View.INVISIBLE);
                leftImage.setBackgroundResource(R.drawable.mine_blue_left);
                bottomImage.setBackgroundResource(R.drawable.mine_blue_bottom);
                rightImage.setBackgroundResource(R.drawable.mine_blue_right);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching before super.onDestroyView means presenter results that arrive later no longer
        // reach this fragment's views.
        minePresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showUserInfoLoading() {
        // Only stops the pull-to-refresh spinner and leaves the header as it was.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug("=====>>>");
        // autoRefresh starts the refresh animation and calls onRefresh on every resume, so coming
        // back from login, purchase or profile screens reloads the user data.
        refreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowRedDot(PushSwitchState pushSwitchState) {
        // Runs on the main thread; the event's enabled flag decides whether the notification dot
        // is visible or invisible.
        notifyDotImage.setVisibility(pushSwitchState.isEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitLogin(PushNotifySetting event) {
        // This event reloads the header from the cached ConfigManager values only, with no server
        // request.
        loadUserInfo();
    }


}
