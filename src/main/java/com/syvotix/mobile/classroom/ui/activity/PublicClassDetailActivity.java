/*
 * initView attaches the presenter and the button listener. initData fills the header from the
 * "bean" extra and hides the button for a class already signed up. A tap sends a logged-out user
 * to the login route and otherwise asks the presenter to sign up. The answer comes back in
 * showSignUpResult, which hides the button and posts the event. Presenter messages and errors are
 * shown as short toasts, and the presenter is detached in onDestroy.
 */
package com.syvotix.mobile.classroom.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotix.mobile.classroom.R;
import com.syvotix.mobile.classroom.wighet.PublicClassDetailCommon;
import com.syvotix.mobile.mvplib.base.BaseActivity;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetOpenClassListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetOpenClassListBean.BodyBean.OpenClassListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.OpenClassSignUpBean;

import org.greenrobot.eventbus.EventBus;

import app.event.PushStatusSetting;
import app.image.ImageLoader;
import app.openclass.view.OpenClassView;
import app.presenter.openclass.OpenClassPresenter;
import app.user.UserUtils;
import app.util.ToastUtils;

/**
 * Detail of one open class ("bean" in the extras). Signing up here posts PushStatusSetting so the
 * list reloads.
 */
public class PublicClassDetailActivity extends BaseActivity implements OpenClassView, View.OnClickListener {

    /**
     * Attached in initView, before the button can be tapped, so signUp has a view to answer.
     */
    public OpenClassPresenter presenter = new OpenClassPresenter();
    public OpenClassListBean bean;
    public PublicClassDetailCommon detailCommon;
    public ImageView ivCover;
    public TextView btnApply;

    /**
     * @param withTransition start with the scene transition, so the window fades set by
     *                       BaseActivity play
     */
    public static void start(Activity activity, Bundle bundle, boolean withTransition) {
        start(activity, PublicClassDetailActivity.class, bundle, withTransition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_public_class_detail;
    }

    @Override
    public void initView() {
        detailCommon = findViewById(R.id.detail_common);
        ivCover = findViewById(R.id.iv_cover);
        btnApply = findViewById(R.id.btn_apply);
        // The button is the only view given this listener, so onClick does not check which view
        // was tapped.
        btnApply.setOnClickListener(this);
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        bean = getIntent().getParcelableExtra("bean");
        showDetail(detailCommon, ivCover, bean.getPathImg(), bean.getTitle(), bean.getSynopsis(), bean.getTagName(), bean.getLevelName(),
                bean.getSignUpCount(), bean.getTeachName(), bean.getTeachSynopsis(), bean.getDateTime(), bean.getTeacherImg());
        // Only a class the user has not signed up for offers the button; entering is done from the list.
        btnApply.setVisibility(bean.getSignUp() == 1 ? View.GONE : View.VISIBLE);
    }

    /** Fills the cover and the common header with one class, coming or past. */
    static void showDetail(PublicClassDetailCommon detailCommon, ImageView ivCover, String cover, String title, String synopsis, String tagName,
                           String levelName, int signUpCount, String teachName, String teachSynopsis, String time, String teacherImg) {
        // Both images go through ImageLoader by address. The count is formatted through
        // classroom_sign_up_count using the header's own context, so callers pass no Context.
        ImageLoader.loadUrl(cover, ivCover);
        detailCommon.getTvVideoTitle().setText(title);
        detailCommon.getTvAlbumIntroduce().setText(synopsis);
        detailCommon.getTvClassType().setText(tagName);
        detailCommon.getTvDifficultyLevel().setText(levelName);
        detailCommon.getTvPeopleNum().setText(detailCommon.getContext().getString(R.string.classroom_sign_up_count, signUpCount));
        detailCommon.getTvTeacherName().setText(teachName);
        detailCommon.getTvTeacherIntroduce().setText(teachSynopsis);
        detailCommon.getTvTime().setText(time);
        ImageLoader.loadUrl(teacherImg, detailCommon.getCiv());
    }

    @Override
    public void onClick(View v) {
        if (!UserUtils.isLoggedIn()) {
            ToastUtils.showShortToast(this, "请先登录");
            // Nothing here resumes the sign-up after login; the user has to tap again.
            ARouter.getInstance().build("/app/login").navigation();
        } else {
            // Sends the user's uid and the class id; the answer arrives later in showSignUpResult.
            presenter.signUp(UserUtils.getUid(), bean.getOpenClassid());
        }
    }

    @Override
    public void showSignUpResult(OpenClassSignUpBean result) {
        // Marks this screen's bean as signed up, so its state matches the now hidden button.
        bean.setSignUp(1);
        btnApply.setVisibility(View.GONE);
        ToastUtils.showShortToast(this, result.getBody().getMsg());
        // Posted after the toast; subscribers to PushStatusSetting learn of the sign-up this way.
        EventBus.getDefault().post(new PushStatusSetting());
    }

    @Override
    public void showOpenClasses(GetOpenClassListBean result) {
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(this, message);
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils.showShortToast(this, message);
    }

    @Override
    public void onDestroy() {
        // Pairs with attachView in initView and runs before super.onDestroy.
        presenter.detachView();
        super.onDestroy();
    }
}
