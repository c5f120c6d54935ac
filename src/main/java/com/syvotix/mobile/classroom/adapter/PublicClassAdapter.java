/*
 * Binds each open-class bean to an item_public_class row, and registers btn_apply as a child-click
 * view. Taps on the button go to the owning screen's child-click listener instead of the row
 * click. The button text is the only sign-up state the row shows.
 */
package com.syvotix.mobile.classroom.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.syvotix.mobile.classroom.R;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetOpenClassListBean.BodyBean.OpenClassListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.image.ImageLoader;

/**
 * One open class per row. btn_apply reads classroom_apply until the user has signed up, then
 * classroom_into_the_classroom; PublicClassFragment tells the two apart by that text.
 */
public class PublicClassAdapter extends BaseQuickAdapter<OpenClassListBean, BaseViewHolder> {
    public Context context;

    public PublicClassAdapter(List<OpenClassListBean> data, Context context) {
        super(R.layout.item_public_class, data);
        this.context = context;
        // Without this registration, taps on btn_apply would not reach the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.btn_apply);
    }

    @Override
    public void convert(BaseViewHolder helper, OpenClassListBean item) {
        ImageLoader.loadUrl(item.getPathImg(), (ImageView) helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getDateTime());
        helper.setText(R.id.tv_teacher_name, item.getTeachName());
        helper.setText(R.id.tv_sign_up_count, context.getString(R.string.classroom_sign_up_count, item.getSignUpCount()));
        // Only a signUp of exactly 1 gives the enter text; 0 or any other value keeps the apply
        // text.
        helper.setText(R.id.btn_apply, context.getString(item.getSignUp() == 1
                ? R.string.classroom_into_the_classroom : R.string.classroom_apply));
    }
}
