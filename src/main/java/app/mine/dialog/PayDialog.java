/*
 * Centered dialog with two pay-method rows. Tapping a row checks whether the matching app is
 * installed. If it is, the optional listener gets code 2 for WeChat or 1 for Alipay; if not, a
 * short toast asks the user to install it. The dialog closes after any click.
 */
package app.mine.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.syvotix.mobile.mine.R;

import app.mine.callback.PayTypeCallback;
import app.mvp.base.BaseCenterDialog;
import app.core.common.lib.util.PackageUtils;
import app.util.ToastUtils;

public class PayDialog extends BaseCenterDialog implements View.OnClickListener {
    public LinearLayout wechatPayLayout;
    public LinearLayout aliPayLayout;
    public PayTypeCallback listener;
    public Activity activity;

    public PayDialog(@NonNull Context context) {
        super(context);
        // The context is cast to Activity, so the dialog must be built with an Activity; any other
        // Context throws ClassCastException here.
        this.activity = (Activity) context;
    }

    public void setListener(PayTypeCallback listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_wechat_pay){
            if (PackageUtils.isWeChatInstalled(activity)) {
                // The listener is optional; without it the tap only closes the dialog.
                if (listener != null) listener.onPayTypeSelected(2);
            } else {
                // 微信没安装，提示用户安装微信
                ToastUtils.showShortToast(activity, "您还没有安装微信，请先安装");
            }
        }
        if (id == R.id.ll_ali_pay){
            if (PackageUtils.isAlipayInstalled(activity)) {
                if (listener != null)   listener.onPayTypeSelected(1);
            } else {
                // 支付宝没安装，提示用户安装支付宝
                ToastUtils.showShortToast(activity, "您还没有安装支付宝，请先安装");
            }
        }
        // This runs on every click, even when the app is missing, so the install toast shows after
        // the dialog has closed.
        this.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_pay_dialog;
    }

    @Override
    public void initWindow(Context context) {
        super.initWindow(context);
        wechatPayLayout = findViewById(R.id.ll_wechat_pay);
        aliPayLayout = findViewById(R.id.ll_ali_pay);
        wechatPayLayout.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);
    }
}
