/*
 * Shows the user's points, sign-in streak and five task rows, and turns each row's button into a
 * sign-in, a claim or a return to the previous screen. IntegralPresenter loads the points and
 * takes sign-ins and claims; MallConversionPresenter runs the points-mall exchange. Every
 * successful sign-in, claim or exchange reloads the points, and showIntegral then rebuilds
 * taskStatus and redraws all rows from that answer. Both presenters are attached in initView and
 * detached in onDestroy.
 */
package com.syvotix.mobile.mine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvotix.mobile.mine.R;
import com.syvotix.mobile.mine.ui.widget.IntegralTaskItem;
import com.syvotix.mobile.mvplib.base.BaseActivity;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MyIntegralResultBean;

import app.mine.presenter.impl.IntegralPresenter;
import app.mine.presenter.impl.MallConversionPresenter;
import app.mvp.mine.IntegralView;
import app.mvp.mine.MineView;
import app.user.UserUtils;
import app.util.ToastUtils;

/**
 * 积分任务: points, daily sign-in, task claims and the points-mall exchange.
 * Task types sent with a sign-in or claim: 1 sign-in, 2 like, 3 comment, 4 watch, 5 share.
 */
@Route(path = "/mine/integral_task")
public class IntegralTaskActivity extends BaseActivity implements IntegralView, MineView, View.OnClickListener {

    public IntegralPresenter presenter = new IntegralPresenter();
    public MallConversionPresenter mallPresenter = new MallConversionPresenter();
    public TextView integralText;
    public TextView signDaysText;
    // Rows in task-type order (type = index + 1) and each row's last status: 0 go, -1 claim, 1 done.
    public IntegralTaskItem[] taskItems;
    /**
     * Starts at all 0, so before the first load every row except sign-in takes the go path.
     * showIntegral replaces the whole array, so its order must match taskItems.
     */
    public int[] taskStatus = new int[5];

    public static void start(Activity activity, Bundle bundle, boolean withTransition) {
        start(activity, IntegralTaskActivity.class, bundle, withTransition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_task;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.mine_integral_task));
        integralText = findViewById(R.id.tv_integral);
        signDaysText = findViewById(R.id.tv_sign_days);
        // The order of these views fixes each task's type: index 0 is sign-in (type 1), up to
        // index 4, which is share (type 5).
        taskItems = new IntegralTaskItem[]{findViewById(R.id.it_sign_in), findViewById(R.id.it_thumbup),
                findViewById(R.id.it_comment), findViewById(R.id.it_study), findViewById(R.id.it_share)};
        // The titles follow the taskItems order, and the two arrays must keep the same length.
        int[] titles = {R.string.mine_task_sign_in, R.string.mine_task_thumbup, R.string.mine_task_comment,
                R.string.mine_task_study, R.string.mine_task_share};
        for (int i = 0; i < taskItems.length; i++) {
            taskItems[i].getTvTitle().setText(getString(titles[i]));
            taskItems[i].getBtnGetIntegral().setOnClickListener(this);
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_exchange).setOnClickListener(this);
        presenter.attachView(this);
        mallPresenter.attachView(this);
    }

    @Override
    public void initData() {
        presenter.loadIntegral(String.valueOf(UserUtils.getUid()));
    }

    @Override
    public void onClick(View v) {
        String uid = String.valueOf(UserUtils.getUid());
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_exchange) {
            // The exchange result comes back through the MineView callbacks below, not through
            // IntegralView.
            mallPresenter.exchangeMall(uid, 1);
        } else {
            // A click is matched by identity against each row's button; a click from any other
            // view matches no row and does nothing.
            for (int i = 0; i < taskItems.length; i++) {
                if (v != taskItems[i].getBtnGetIntegral()) {
                    continue;
                }
                // The sign-in row always goes to the server, whatever its status, and the other
                // rows send a claim only when their status is -1. Example: the comment row (i = 2)
                // with status -1 sends type 3, while with 0 or 1 it closes the screen.
                if (i == 0 || taskStatus[i] == -1) {
                    presenter.signInOrClaim(uid, i + 1);
                } else {
                    // 去完成: the tasks are done on the videos of the main screen.
                    finish();
                }
            }
        }
    }

    @Override
    public void showIntegral(MyIntegralResultBean data) {
        MyIntegralResultBean.BodyBean body = data.getBody();
        integralText.setText(String.valueOf(body.getIntegral()));
        signDaysText.setText("已连续签到" + body.getContinuous() + "天");
        // Sign-in maps today_sigin 1 to done and any other value to go. The other four rows take
        // their server values directly, with the same 0 / -1 / 1 meaning.
        taskStatus = new int[]{body.getToday_sigin() == 1 ? 1 : 0, body.getThumbup_video(), body.getComments_video(),
                body.getStudy_video(), body.getShare_video()};
        for (int i = 0; i < taskItems.length; i++) {
            taskItems[i].resetBtnGetIntegralStatus(taskStatus[i]);
        }
        // After the reset, a sign-in row that is not yet signed gets the sign-in label, replacing
        // whatever resetBtnGetIntegralStatus set.
        if (taskStatus[0] == 0) {
            taskItems[0].getBtnGetIntegral().setText(getString(R.string.mine_sign_in));
        }
    }

    @Override
    public void showIntegralPage(int type, MyIntegralResultBean data) {
        // type is the value sent with signInOrClaim, so 1 means the sign-in row. The points are
        // then reloaded so every row is redrawn.
        ToastUtils.showShortToast(this, type == 1 ? "签到成功" : "领取成功");
        presenter.loadIntegral(String.valueOf(UserUtils.getUid()));
    }

    @Override
    public void showExchangeResult(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    @Override
    public void showIntegralError(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    // MallConversionPresenter: the exchange went through.
    @Override
    public void clearUserData() {
        ToastUtils.showShortToast(this, "兑换成功");
        presenter.loadIntegral(String.valueOf(UserUtils.getUid()));
    }

    // MallConversionPresenter: the exchange failed with this message.
    @Override
    public void showNickname(String nickname) {
        ToastUtils.showShortToast(this, nickname);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        mallPresenter.detachView();
        super.onDestroy();
    }
}
