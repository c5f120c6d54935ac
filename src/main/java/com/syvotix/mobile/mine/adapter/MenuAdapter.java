/*
 * Binds package menu entries to list rows, showing the name, the formatted price, a struck-through
 * original price, a selected or unselected background and a new-user badge.
 */
package com.syvotix.mobile.mine.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.syvotix.mobile.mine.R;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MenuBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.NumberFormat;

public class MenuAdapter extends BaseQuickAdapter<MenuBean.BodyBean.PackageListBean, BaseViewHolder> {
    public NumberFormat priceFormat;

    public MenuAdapter() {
        super(R.layout.mine_rv_item_menu);
        priceFormat = NumberFormat.getInstance();
    }

    @Override
    public void convert(BaseViewHolder helper, MenuBean.BodyBean.PackageListBean item) {
        helper.setText(R.id.tv_menu_title, item.getPackageName());
        // Prices arrive as strings, and a null or non-numeric value makes parseDouble throw. The
        // formatter uses the default locale, so in an English locale "1234.50" becomes "1,234.5"
        // before the currency string is appended.
        String price = priceFormat.format(Double.parseDouble(item.getPrice()));
        helper.setText(R.id.tv_price, price + getContext().getString(R.string.yuan));
        String originPrice = priceFormat.format(Double.parseDouble(item.getOriginalPrice()));
        TextView tvOriginPirce = helper.getView(R.id.tv_original_iprice);
        tvOriginPirce.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOriginPirce.setText(getContext().getString(R.string.origin_price) + originPrice + getContext().getString(R.string.yuan));
        // Each bind sets the background from isSelect, so recycled rows never keep a stale
        // selection look.
        helper.getView(R.id.mi).setBackgroundResource(item.isSelect() ? R.drawable.menu_bg : R.drawable.menu_unselect_bg);
        helper.setVisible(R.id.iv_new_user, item.isNewPerson());
    }
}
