/*
 * A selectable menu tile that inflates a title, a price, an original price and a new-user badge,
 * and exposes a setter for each, plus a switch between selected and unselected backgrounds. It
 * starts unselected with the badge hidden.
 */
package com.syvotix.mobile.mine.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotix.mobile.mine.R;

public class MenuItem extends FrameLayout {

    public TextView tvTitle;
    public TextView tvPrice;
    public TextView tvOriginalPrice;
    public ImageView ivNewUser;

    public MenuItem(@NonNull Context context) {
        this(context, null);
    }

    public MenuItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once.
     */
    public MenuItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundResource(R.drawable.menu_unselect_bg);
        // Turning off clipping lets child views draw past this tile's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);

        View view = LayoutInflater.from(context).inflate(R.layout.mine_item_menu, this, true);
        tvTitle = (TextView) view.findViewById(R.id.tv_menu_title);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        tvOriginalPrice = (TextView) view.findViewById(R.id.tv_original_iprice);
        ivNewUser = (ImageView) view.findViewById(R.id.iv_new_user);

        // INVISIBLE hides the badge but keeps its space in the layout, so showing it later does
        // not shift the other views.
        setIvNewUserVisiable(INVISIBLE);
    }

    /**
     * true selects menu_bg and false restores the same background that initView sets; nothing is
     * stored, so the caller owns the selected state.
     */
    public void changBgStatus(boolean isSelect) {
        if (isSelect) {
            setBackgroundResource(R.drawable.menu_bg);
        } else {
            setBackgroundResource(R.drawable.menu_unselect_bg);
        }
    }

    public void setTvTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setTvPriceText(String price) {
        tvPrice.setText(price);
    }

    public void setTvOriginalPriceText(String originalPrice) {
        tvOriginalPrice.setText(originalPrice);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and passes it through
     * unchecked.
     */
    public void setIvNewUserVisiable(int visiable) {
        ivNewUser.setVisibility(visiable);
    }
}
