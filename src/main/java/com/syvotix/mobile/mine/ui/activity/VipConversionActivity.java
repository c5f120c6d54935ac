/*
 * Lets the signed-in user redeem a VIP code and see their VIP records. initView binds the views
 * and attaches this screen to the RedeemPresenter, so the presenter's answers come back through
 * the VipRecordView methods below. initData asks for the records once. A tap on the conversion
 * button sends the trimmed code. On success the field is cleared and the same record query runs
 * again. onDestroy detaches the screen before the base teardown.
 */
package com.syvotix.mobile.mine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.syvotix.mobile.mine.R;
import com.syvotix.mobile.mvplib.base.BaseActivity;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.VipRecordBean;

import app.mine.presenter.impl.RedeemPresenter;
import app.mvp.mine.VipRecordView;
import app.user.UserUtils;
import app.util.ToastUtils;

/**
 * 会员兑换: redeems a VIP code and lists the VIP records.
 */
public class VipConversionActivity extends BaseActivity implements VipRecordView, View.OnClickListener {

    public RedeemPresenter presenter = new RedeemPresenter();
    public EditText codeEdit;
    public BaseQuickAdapter<VipRecordBean.BodyBean, BaseViewHolder> recordAdapter =
            new BaseQuickAdapter<VipRecordBean.BodyBean, BaseViewHolder>(R.layout.mine_item_vip_record) {
                @Override
                protected void convert(BaseViewHolder helper, VipRecordBean.BodyBean item) {
                    // Name, two spaces, then days with the 天 suffix; for 30 days the tail reads "
                    // 30天".
                    helper.setText(R.id.tv_package_name, item.getPackagName() + "  " + item.getDays() + "天");
                    // The period is shown as start " ~ " expiry, both taken as the bean returns
                    // them.
                    helper.setText(R.id.tv_order_time, item.getOrderTime() + " ~ " + item.getOrderExpiryDate());
                }
            };

    public static void start(Activity activity, Bundle bundle, boolean withTransition) {
        start(activity, VipConversionActivity.class, bundle, withTransition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_conversion;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.mine_vip_conversion));
        codeEdit = findViewById(R.id.et_code);
        RecyclerView recordList = findViewById(R.id.rv_record);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(recordAdapter);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_conversion).setOnClickListener(this);
        // Must run before any presenter call, so that answers have a view to reach.
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        // Uses the same uid and arguments 0 and 20 as the reload in showRenewResult, so both show
        // the same slice of records.
        presenter.loadVipRecords(String.valueOf(UserUtils.getUid()), 0, 20);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_conversion) {
            // Surrounding spaces are trimmed before sending; an empty field is still passed on,
            // and the presenter's answer decides.
            presenter.redeemCode(String.valueOf(UserUtils.getUid()), codeEdit.getText().toString().trim());
        }
    }

    @Override
    public void showRecordError(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    public void showVipRecords(VipRecordBean data) {
        // Replaces every row with the new body rather than appending.
        recordAdapter.setList(data.getBody());
    }

    @Override
    public void showRenewResult(boolean success, String msg) {
        if (success) {
            ToastUtils.showShortToast(this, "兑换成功");
            codeEdit.setText("");
            // Reloads so the record just redeemed appears in the list.
            presenter.loadVipRecords(String.valueOf(UserUtils.getUid()), 0, 20);
        } else {
            // TextUtils.isEmpty is true for both null and "", so either falls back to the fixed
            // failure text.
            ToastUtils.showShortToast(this, TextUtils.isEmpty(msg) ? "兑换失败" : msg);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with attachView in initView and runs before super.onDestroy.
        presenter.detachView();
        super.onDestroy();
    }
}
