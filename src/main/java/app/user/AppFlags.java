/*
 * Two shared statics: the camera and microphone permission names, and one mutable explore list
 * that any caller may replace or change.
 */
package app.user;

import android.Manifest;

import com.syvotix.mobile.mvplib.mvp.model.bean.explore.ExploreMainListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state: the explore list shared by the explore screens, and the permissions a classroom
 * needs.
 */
public class AppFlags {
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public static List<ExploreMainListBean.BodyBean.ExploreListBean> exploreList = new ArrayList<>();
}
