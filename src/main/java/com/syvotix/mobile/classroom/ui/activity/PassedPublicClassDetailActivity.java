/*
 * initView finds the shared header, the cover and the lesson container. initData reads the class
 * from the intent, fills the header through PublicClassDetailActivity.showDetail (reachable
 * because both classes share a package), and adds one text row per recorded video. The rows show
 * titles only and have no click handling.
 */
package com.syvotix.mobile.classroom.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.mobile.classroom.R;
import com.syvotix.mobile.classroom.wighet.PublicClassDetailCommon;
import com.syvotix.mobile.mvplib.base.BaseActivity;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetPassedOpenClassListBean.BodyBean.OCClassListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetPassedOpenClassListBean.BodyBean.OCClassListBean.VideoListBean;

/**
 * Detail of one past class ("bean" in the extras): the common header and its recorded lessons.
 */
public class PassedPublicClassDetailActivity extends BaseActivity {

    /**
     * Read from the "bean" extra in initData; that extra must be present, since every later line
     * reads its fields.
     */
    public OCClassListBean bean;
    public PublicClassDetailCommon detailCommon;
    public ImageView ivCover;
    public LinearLayout llVideos;

    /** @param withTransition see BaseActivity.start */
    public static void start(Activity activity, Bundle bundle, boolean withTransition) {
        start(activity, PassedPublicClassDetailActivity.class, bundle, withTransition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_passed_public_class_detail;
    }

    @Override
    public void initView() {
        detailCommon = findViewById(R.id.detail_common);
        ivCover = findViewById(R.id.iv_cover);
        llVideos = findViewById(R.id.ll_videos);
    }

    @Override
    public void initData() {
        bean = getIntent().getParcelableExtra("bean");
        // A past class supplies courseImg as the cover and liveTime for the time slot, in the
        // argument order showDetail expects.
        PublicClassDetailActivity.showDetail(detailCommon, ivCover, bean.getCourseImg(), bean.getCourseTtile(), bean.getSynopsis(), bean.getTagName(),
                bean.getLevelName(), bean.getSignUpCount(), bean.getTeachName(), bean.getTeachSynopsis(), bean.getLiveTime(), bean.getTeacherImg());
        // A null video list leaves the container empty.
        if (bean.getVideoList() != null) {
            for (VideoListBean video : bean.getVideoList()) {
                // Inflating with attachToRoot false still applies llVideos' layout params; the
                // next line adds the row, so rows keep list order.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_passed_class_video, llVideos, false);
                tv.setText(video.getVideoTitle());
                llVideos.addView(tv);
            }
        }
    }
}
