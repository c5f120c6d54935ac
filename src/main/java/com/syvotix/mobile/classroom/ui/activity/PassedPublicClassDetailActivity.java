package com.syvotix.mobile.classroom.ui.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.mobile.classroom.R;
import com.syvotix.mobile.classroom.wighet.PublicClassDetailCommon;
import com.syvotix.mobile.mvplib.base.BaseActivity;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetPassedOpenClassListBean.BodyBean.OCClassListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetPassedOpenClassListBean.BodyBean.OCClassListBean.VideoListBean;

import app.image.ImageLoader;

/**
 * Detail of one past class ("bean" in the extras): the common header and its recorded lessons.
 */
public class PassedPublicClassDetailActivity extends BaseActivity {

    public OCClassListBean bean;
    public PublicClassDetailCommon detailCommon;
    public ImageView ivCover;
    public LinearLayout llVideos;

    /**
     * @param withTransition start with the scene transition, so the window fades set by
     *                       BaseActivity play
     */
    public static void start(Activity activity, Bundle bundle, boolean withTransition) {
        Intent intent = new Intent(activity, PassedPublicClassDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent, withTransition ? ActivityOptions.makeSceneTransitionAnimation(activity).toBundle() : null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_passed_public_class_detail;
    }

    @Override
    public void initView2() {
        detailCommon = findViewById(R.id.detail_common);
        ivCover = findViewById(R.id.iv_cover);
        llVideos = findViewById(R.id.ll_videos);
    }

    @Override
    public void initData() {
        bean = getIntent().getParcelableExtra("bean");
        ImageLoader.loadUrl(bean.getCourseImg(), ivCover);
        detailCommon.getTvVideoTitle().setText(bean.getCourseTtile());
        detailCommon.getTvAlbumIntroduce().setText(bean.getSynopsis());
        detailCommon.getTvClassType().setText(bean.getTagName());
        detailCommon.getTvDifficultyLevel().setText(bean.getLevelName());
        detailCommon.getTvPeopleNum().setText(getString(R.string.classroom_sign_up_count, bean.getSignUpCount()));
        detailCommon.getTvTeacherName().setText(bean.getTeachName());
        detailCommon.getTvTeacherIntroduce().setText(bean.getTeachSynopsis());
        detailCommon.getTvTime().setText(bean.getLiveTime());
        ImageLoader.loadUrl(bean.getTeacherImg(), detailCommon.getCiv());
        if (bean.getVideoList() != null) {
            for (VideoListBean video : bean.getVideoList()) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_passed_class_video, llVideos, false);
                tv.setText(video.getVideoTitle());
                llVideos.addView(tv);
            }
        }
    }
}
