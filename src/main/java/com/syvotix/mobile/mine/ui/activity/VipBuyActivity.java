/*
 * Sells VIP packages. The package list is loaded into a three-column grid with the first package
 * preselected, and the user's VIP state is loaded on every resume. The buy button runs a parent
 * check, then a payment-method choice, then an order request. MinePresenter answers through the
 * PaymentView callbacks: order data comes back to showAliPayResult or showWechatPayResult, which
 * pass it to the matching payment SDK, and a finished payment leads to reloading the user so the
 * VIP text updates. The presenter is attached in initView and detached in onDestroy.
 */
package com.syvotix.mobile.mine.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.syvotix.mobile.mine.R;
import com.syvotix.mobile.mine.adapter.MenuAdapter;
import com.syvotix.mobile.mine.ui.widget.PrivilegeItem;
import com.syvotix.mobile.mvplib.base.BaseActivity;
import com.syvotix.mobile.mvplib.mvp.model.bean.login.UserBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.ALiPayBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MenuBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.WechatPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.braroto.ParentValidationDialog;
import app.mine.dialog.PayDialog;
import app.mine.presenter.impl.MinePresenter;
import app.mvp.mine.PaymentView;
import app.user.UserUtils;
import app.util.ToastUtils;

import java.util.Map;

/**
 * 开通会员: packages from MinePresenter, paid through PayDialog's Alipay or WeChat choice.
 */
@Route(path = "/mine/vip")
public class VipBuyActivity extends BaseActivity implements PaymentView, View.OnClickListener {

    public MinePresenter presenter = new MinePresenter();
    public MenuAdapter menuAdapter = new MenuAdapter();
    public TextView vipStateText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_buy;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.mine_vip_buy));
        vipStateText = findViewById(R.id.tv_vip_state);
        RecyclerView menuList = findViewById(R.id.rv_menu);
        menuList.setLayoutManager(new GridLayoutManager(this, 3));
        menuList.setAdapter(menuAdapter);
        // After a tap exactly one package is marked: the tapped one is set, all others are
        // cleared, and the whole grid redraws.
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < menuAdapter.getData().size(); i++) {
                menuAdapter.getData().get(i).setSelect(i == position);
            }
            menuAdapter.notifyDataSetChanged();
        });
        PrivilegeItem allItem = findViewById(R.id.pi_all);
        allItem.setIvBackground(R.drawable.mine_privilege_icon);
        allItem.setTvTitleText(getString(R.string.mine_privilege_all));
        allItem.setTvHintText(getString(R.string.mine_privilege_all_hint));
        PrivilegeItem classItem = findViewById(R.id.pi_class);
        classItem.setIvBackground(R.drawable.mine_privilege_icon);
        classItem.setTvTitleText(getString(R.string.mine_privilege_class));
        classItem.setTvHintText(getString(R.string.mine_privilege_class_hint));
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_buy).setOnClickListener(this);
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        presenter.loadMenu(String.valueOf(UserUtils.getUid()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a payment app the user is read again, so a paid order shows as VIP.
        presenter.loadUser(String.valueOf(UserUtils.getUid()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_buy) {
            MenuBean.BodyBean.PackageListBean selected = null;
            // If several items were marked, the last one wins; if none is marked, buy does
            // nothing.
            for (MenuBean.BodyBean.PackageListBean item : menuAdapter.getData()) {
                if (item.isSelect()) {
                    selected = item;
                }
            }
            if (selected == null) {
                return;
            }
            // The id is read into a local so the payment lambda below captures a fixed value.
            int packageID = selected.getPackageID();
            PayDialog payDialog = new PayDialog(this);
            // 1 = Alipay, 2 = WeChat
            payDialog.setListener(type -> {
                if (type == 1) {
                    presenter.requestAliPay(packageID, String.valueOf(UserUtils.getUid()));
                } else {
                    presenter.requestWechatPay(packageID, String.valueOf(UserUtils.getUid()));
                }
            });
            // A parent answers the sum first; only then is the payment offered.
            ParentValidationDialog parentCheck = new ParentValidationDialog(this);
            // The payment dialog depends on how the check is dismissed, so closing the check
            // without an answer ends the purchase with nothing sent.
            parentCheck.setOnDismissListener(dialog -> {
                if (parentCheck.isAnswered()) {
                    payDialog.show();
                }
            });
            // A new question is generated before each show, so every purchase attempt gets a fresh
            // one.
            parentCheck.generateQuestion();
            parentCheck.show();
        }
    }

    @Override
    public void showMenu(MenuBean data) {
        if (data.getBody() == null || data.getBody().getPackageList() == null) {
            return;
        }
        // An empty list is shown empty with nothing selected; otherwise the first package starts
        // selected, so buy works without a tap.
        if (!data.getBody().getPackageList().isEmpty()) {
            data.getBody().getPackageList().get(0).setSelect(true);
        }
        menuAdapter.setList(data.getBody().getPackageList());
    }

    @Override
    public void showAliPayResult(boolean success, ALiPayBean data) {
        if (!success || data == null || data.getBody() == null) {
            // The server message is shown when there is one; otherwise, including when data is
            // null, a fixed order-failed text is shown.
            ToastUtils.showShortToast(this, data == null || TextUtils.isEmpty(data.getMsg()) ? "下单失败" : data.getMsg());
            return;
        }
        String orderInfo = data.getBody().getOrder_info();
        // The Alipay SDK must not run on the main thread.
        new Thread(() -> {
            // payV2 blocks this thread until the Alipay flow ends, then returns its result as a
            // map.
            Map<String, String> result = new PayTask(VipBuyActivity.this).payV2(orderInfo, true);
            // The result is handled back on the main thread because it shows toasts and may reload
            // the user.
            runOnUiThread(() -> {
                // Only resultStatus 9000 counts as paid; any other value, including a missing one,
                // shows as not completed.
                if ("9000".equals(result.get("resultStatus"))) {
                    ToastUtils.showShortToast(VipBuyActivity.this, "支付成功");
                    presenter.loadUser(String.valueOf(UserUtils.getUid()));
                } else {
                    ToastUtils.showShortToast(VipBuyActivity.this, "支付未完成");
                }
            });
        }).start();
    }

    @Override
    public void showWechatPayResult(boolean success, WechatPayBean data) {
        if (!success || data == null || data.getBody() == null) {
            ToastUtils.showShortToast(this, data == null || TextUtils.isEmpty(data.getMsg()) ? "下单失败" : data.getMsg());
            return;
        }
        WechatPayBean.BodyBean body = data.getBody();
        // The WeChat API is created and registered with the app id from the order, and the request
        // is then filled field by field from the same order body.
        IWXAPI api = WXAPIFactory.createWXAPI(this, body.appid);
        api.registerApp(body.appid);
        PayReq req = new PayReq();
        req.appId = body.appid;
        req.partnerId = body.partnerid;
        req.prepayId = body.prepayid;
        // The package field is this fixed value, not a value from the server.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = body.noncestr;
        req.timeStamp = body.timestamp;
        req.sign = body.sign;
        // WeChat reports back by reopening the app; onResume then reads the user again.
        api.sendReq(req);
    }

    @Override
    public void showPaymentUser(UserBean data) {
        UserBean.BodyBean body = data.getBody();
        // isVip 1 means active and 2 means expired. The expiry is cut at the first space, so a
        // value that carries a time after a space shows only the part before it. Any other state,
        // or a missing expiry, asks the user to buy.
        if (body.getIsVip() == 1 && body.getExpiryDate() != null) {
            vipStateText.setText("您已是会员，有效期至" + body.getExpiryDate().split(" ")[0]);
        } else if (body.getIsVip() == 2 && body.getExpiryDate() != null) {
            vipStateText.setText("您的会员已于" + body.getExpiryDate().split(" ")[0] + "到期");
        } else {
            vipStateText.setText("您还不是VIP，请先购买会员");
        }
    }

    // loadMenu failed
    @Override
    public void showPaymentLoading() {
        ToastUtils.showShortToast(this, "套餐加载失败");
    }

    // loadUser failed: the last shown state stays.
    @Override
    public void hidePaymentLoading() {
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
