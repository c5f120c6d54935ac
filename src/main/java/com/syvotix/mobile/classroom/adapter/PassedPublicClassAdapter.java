/*
 * Binds each past-class bean to an item_passed_public_class row through BaseQuickAdapter's
 * convert, which runs each time a row is shown.
 */
package com.syvotix.mobile.classroom.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.syvotix.mobile.classroom.R;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetPassedOpenClassListBean.BodyBean.OCClassListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.image.ImageLoader;

/**
 * One past class per row: cover, title, live time, teacher and number of lessons.
 */
public class PassedPublicClassAdapter extends BaseQuickAdapter<OCClassListBean, BaseViewHolder> {
    /**
     * Kept only to format the lesson-count string in convert.
     */
    public Context context;

    public PassedPublicClassAdapter(List<OCClassListBean> data, Context context) {
        super(R.layout.item_passed_public_class, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, OCClassListBean item) {
        // Rows are reused, so every field is set again on each bind.
        ImageLoader.loadUrl(item.getCourseImg(), (ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getCourseTtile());
        helper.setText(R.id.tv_time, item.getLiveTime());
        helper.setText(R.id.tv_teacher_name, item.getTeachName());
        // classCount fills the classroom_class_count format string; a value of 12 appears as 12
        // within that text.
        helper.setText(R.id.tv_class_count, context.getString(R.string.classroom_class_count, item.getClassCount()));
    }
}
