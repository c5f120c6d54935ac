/*
 * Shows a paged list of upcoming public classes, lets the user sign up for one, and lets the user
 * enter its live classroom. Paging follows the same pattern as the past-class list: pageIndex
 * picks the refresh or load-more path and advances only on a non-empty page. Tapping the apply
 * button on a row either sends a sign-up, when its label is the apply text, or tries to enter the
 * room once the class is less than ten minutes away. selectedPosition carries the tapped row to
 * the replies that arrive later: the sign-up result and the permission grant. RoomClient callbacks
 * are set in onViewCreated and removed in onDestroyView. The EventBus subscription runs from
 * onCreate to onDestroy and refreshes the list on each PushStatusSetting event.
 */
package com.syvotix.mobile.classroom.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotix.mobile.classroom.R;
import com.syvotix.mobile.classroom.adapter.PublicClassAdapter;
import com.syvotix.mobile.classroom.ui.activity.PublicClassDetailActivity;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetOpenClassListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.OpenClassSignUpBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.event.PushStatusSetting;
import app.util.Logger2;
import app.util.ToastUtils;
import app.user.AppFlags;
import app.user.UserUtils;
import app.presenter.openclass.OpenClassPresenter;
import app.openclass.view.OpenClassView;
import ui.feedback.LoadingDialogHelper;
import app.config.ConfigManager;
import com.live.callback.MeetingCheckListener;
import com.live.callback.RoomStateListener;
import com.live.room.RoomClient;
import com.live.room.RoomCodes;
import com.live.room.RoomUserCache;
import com.live.ui.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PublicClassFragment extends BaseClassFragment implements OnItemClickListener, OpenClassView, OnItemChildClickListener {

    public OpenClassPresenter presenter = new OpenClassPresenter();
    public PublicClassAdapter adapter;
    public boolean needsAutoRefresh = true;    // 标记是否需要自动刷新
    public long startTimeMillis;   // 开课时间的毫秒数，用于判断是否允许进入课堂，10分钟前才能入场
    /**
     * Captured at click time only so it can be logged and compared with startTimeMillis.
     */
    public long currentTimeMillis;
    /**
     * It is needed because the sign-up result and the permission grant arrive after the click,
     * without the position.
     */
    public int selectedPosition;   // 用户选中的item的position
    public FrameLayout rootLayout; // 用于加载dialog的根布局
    public LoadingDialogHelper loadingDialog;

    public static PublicClassFragment newInstance() {
        return new PublicClassFragment();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 0;
        // Same paging request as a refresh, with the current user id added.
        presenter.loadOpenClasses(pageIndex, 10, UserUtils.getUid(), tagId, levelId);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        presenter.loadOpenClasses(pageIndex, 10, UserUtils.getUid(), tagId, levelId);
    }

    @Override
    public void onSelectionChanged() {
        super.onSelectionChanged();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
        // Registering here lets onDetailApplySuccess receive events for the fragment's whole
        // lifetime; it is undone in onDestroy.
        EventBus.getDefault().register(this);

        // 初始化LoadingDialog
        Activity activity = getActivity();
        // Calls getActivity() without a check, so this relies on the fragment being attached when
        // onCreate runs; the overlay is drawn over the activity's content view.
        rootLayout = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        loadingDialog = new LoadingDialogHelper(rootLayout);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        loadingDialog.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // 清除房间回调及用户信息
        RoomClient.getInstance().removeCallbacks();
        RoomUserCache.getInstance().clear();

        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailApplySuccess(PushStatusSetting event) {
        // Runs on the main thread and reloads the list from page 0, so a sign-up made on the
        // detail screen shows here.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug("onResume == >>");
        // 首次显示时自动刷新一次
        if (needsAutoRefresh) {
            refreshLayout.autoRefresh();
            needsAutoRefresh = false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PublicClassAdapter(null, getContext());
        // The casts only pick which listener interface is meant; the fragment implements both.
        adapter.setOnItemClickListener((OnItemClickListener) PublicClassFragment.this);
        adapter.setOnItemChildClickListener((OnItemChildClickListener) PublicClassFragment.this);
        recyclerView.setAdapter(adapter);
        // Registered after the view exists, because the callbacks show toasts through getContext
        // and getString.
        registerClassroomCallbacks();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", this.adapter.getItem(position));
        PublicClassDetailActivity.start(getActivity(), bundle, true);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Stored before any branch, so every later asynchronous path reads the row that was
        // tapped.
        selectedPosition = position;
        // 这里主要判断点击的是否是报名按钮
        if (view.getId() == R.id.btn_apply) {
            TextView input = (TextView) view;
            // The button label decides the action: the apply text means sign up, and any other
            // label is treated as a request to enter the classroom.
            if (input.getText().toString().equals(getString(R.string.classroom_apply))) {
                if (!UserUtils.isLoggedIn()) {
                    // 未登录
                    ToastUtils.showShortToast(getContext(), "请先登录");
                    ARouter.getInstance().build("/app/login").navigation();
                } else {
                    // The overlay stays up until showSignUpResult or showErrorMessage dismisses
                    // it.
                    loadingDialog.show("报名中");
                    presenter.signUp(UserUtils.getUid(), this.adapter.getItem(position).getOpenClassid());
                }
            } else {
                startTimeMillis = this.adapter.getItem(position).getLongDateTime();
                currentTimeMillis = System.currentTimeMillis();
                Logger2.debug("startTime == ".concat(String.valueOf(startTimeMillis)).concat(" , currentTime == ").concat(String.valueOf(currentTimeMillis)));
                // Entry is allowed from ten minutes (600000 ms) before the start. For example,
                // with a start of 1000000 ms, a current time of 400000 gives exactly 1000000 and
                // is allowed, but 399999 is refused.
                if ((currentTimeMillis + (10 * 60 * 1000)) >= startTimeMillis) {
                    // 添加权限申请
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!EasyPermissions.hasPermissions(getContext(), AppFlags.PERMISSIONS)) {
                            // Request code 0; when the user grants the permissions,
                            // onPermissionsGranted resumes entering the room using
                            // selectedPosition.
                            PermissionRequest.Builder helper = new PermissionRequest.Builder(this, 0, AppFlags.PERMISSIONS);
                            helper.setRationale("需要您授权权限，否则可能无法正常使用");
                            EasyPermissions.requestPermissions(helper.build());
                        } else {
                            enterRoom(this.adapter.getItem(position));
                        }
                    } else {
                        // Below API 23 there are no runtime permissions to request, so the room is
                        // entered directly.
                        enterRoom(this.adapter.getItem(position));
                    }
                } else {
                    ToastUtils.showShortToast(getContext(), context.getString(R.string.classroom_into_the_classroom_until_ten_minutes_before_class));
                }
            }
        }
    }

    @Override
    public void showMessage(String messsage) {
        // On a failure pageIndex is unchanged, so the next load-more retries the same page.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        ToastUtils.showShortToast(getContext(), messsage);
    }

    @Override
    public void showSignUpResult(OpenClassSignUpBean bean) {
        loadingDialog.dismiss();
        // 报名成功后将adapter.notifyItem(position)即可，不用重新请求用户报名数据
        // TODO 判断报名是否成功
        adapter.getItem(selectedPosition).setSignUp(1);
        adapter.notifyItemChanged(selectedPosition);
        // Shows the message text from the response body.
        ToastUtils.showShortToast(getContext(), bean.getBody().getMsg());
    }

    @Override
    public void showOpenClasses(GetOpenClassListBean bean) {
        if (pageIndex == 0) {
            // Old rows are cleared first; an empty first page leaves an empty list and disables
            // load-more.
            adapter.getData().clear();
            if (bean.getBody().getOpenClassList().size() == 0) {
                refreshLayout.finishRefreshWithNoMoreData();
                adapter.notifyDataSetChanged();
            } else {
                refreshLayout.finishRefresh();
                adapter.addData(bean.getBody().getOpenClassList());
                pageIndex += 1;
            }
        } else {
            // An empty later page stops paging and leaves pageIndex unchanged.
            if (bean.getBody().getOpenClassList().size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
                adapter.addData(bean.getBody().getOpenClassList());
                pageIndex += 1;
            }
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // The error path also closes the sign-up overlay, so it does not stay on screen after a
        // failed request.
        loadingDialog.dismiss();
        ToastUtils.showShortToast(getContext(), message);
    }

    /**
     * 注册教室状态回调及进入教室结果回调
     */
    public final void registerClassroomCallbacks() {
        // The first listener gets room state changes such as kick-outs and class start or end; the
        // second gets the result code of the entry check.
        RoomClient.getInstance().setCallbacks(new RoomStateListener() {
            @Override
            public void onKickOut(int reason) {
                Logger2.debug("onKickOut");
                // A reason that matches none of these four codes shows no toast.
                if (reason == RoomCodes.KICK_OUT) {
                    ToastHelper.show(getContext(), getString(R.string.kick_out_tip), 1);
                } else if (reason == RoomCodes.CHAIRMAN_KICK_OUT) {
                    ToastHelper.show(getContext(), getString(R.string.chairman_kick_out), 1);
                } else if (reason == RoomCodes.CHAIRMAN_CLASS_FINISH) {
                    ToastHelper.show(getContext(), getString(R.string.chairman_class_finsh), 1);
                } else if (reason == RoomCodes.CHAIRMAN_CLASS_CANCEL) {
                    ToastHelper.show(getContext(), getString(R.string.chairman_class_cancel), 1);
                }
            }

            @Override
            public void onClassBegin() {
                Logger2.debug("onClassBegin");
                ToastHelper.show(getContext(), getString(R.string.class_started), 1);
            }

            @Override
            public void onClassDismiss() {
                Logger2.debug("onClassDismiss");
                ToastHelper.show(getContext(), getString(R.string.class_closeed), 1);
            }
        }, new MeetingCheckListener() {
            @Override
            public void onResult(int code) {
                Logger2.debug("talk code = " + code);
                // 根据返回码选择提示文案，0 表示成功不提示
                String message;
                // Several codes share one message: -1, 3, 11 and 1502 all show the
                // waiting-for-network text, and 4008 and 4012 share one text. Any code not listed
                // falls to the generic message in the default branch.
                switch (code) {
                    case 0:
                        message = "";
                        break;
                    case -1:
                    case 3:
                    case 11:
                    case 1502:
                        message = getString(R.string.WaitingForNetwork);
                        break;
                    case 101:
                        message = getString(R.string.checkmeeting_error_5005);
                        break;
                    case 3001:
                        message = getString(R.string.checkmeeting_error_3001);
                        break;
                    case 3002:
                        message = getString(R.string.checkmeeting_error_3002);
                        break;
                    case 3003:
                        message = getString(R.string.checkmeeting_error_3003);
                        break;
                    case 4007:
                        message = getString(R.string.checkmeeting_error_4007);
                        break;
                    case 4008:
                    case 4012:
                        message = getString(R.string.checkmeeting_error_4008);
                        break;
                    case 4020:
                        message = getString(R.string.checkmeeting_error_4020);
                        break;
                    case 4103:
                        message = getString(R.string.checkmeeting_error_4103);
                        break;
                    case 4109:
                        getString(R.string.checkmeeting_error_4109);
                        message = "";
                        break;
                    case 4110:
                        message = getString(R.string.checkmeeting_error_4110);
                        break;
                    case 4112:
                        message = getString(R.string.checkmeeting_error_4112);
                        break;
                    case 4113:
                        message = getString(R.string.checkmeeting_error_4113);
                        break;
                    default:
                        message = "进入教室出现其他错误";
                        break;
                }
                // An empty message means no toast is shown.
                if (!TextUtils.isEmpty(message)) {
                    ToastHelper.show(getContext(), message, 1);
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // The grant callback can report only some of the requested permissions, so the room is
        // entered only when all of AppFlags.PERMISSIONS are now held.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && EasyPermissions.hasPermissions(getContext(), AppFlags.PERMISSIONS)) {
            // Uses the row stored when the apply button was tapped, because this callback does not
            // carry a position.
            enterRoom(adapter.getItem(selectedPosition));
        }
    }

    /**
     * 点击进入对应的房间
     *
     * @param data
     */
    public final void enterRoom(GetOpenClassListBean.BodyBean.OpenClassListBean data) {
        Logger2.debug("点击进入房间：data=".concat(data.toString()));
        // 准备进入教室，提示等待
        ToastUtils.showLongToast(getContext(), "进入教室中，请耐心等待");

        // 开始进入房间
        joinRoom(ConfigManager.getInstance().getString("name"), String.valueOf(data.getSerial()), data.getConfuserPwd());
    }

    /**
     * 进入房间
     */
    public final void joinRoom(String nickName, String serialNumber, String confuserPwd) {
        Map<String, Object> config = new HashMap<>();
        // Only serial, password and nickname change from call to call; the host, port 80, room
        // type, client type and user role are fixed values passed to RoomClient as they are.
        config.put("host", RoomClient.host);
        config.put("port", 80);
        config.put("roomtype", "1");
        config.put("serial", serialNumber);
        config.put("password", confuserPwd);      // 口令
        config.put("clientType", "2");
        config.put("nickname", nickName);
        config.put("userrole", 2);

        Logger2.debug("=========== >>");
        // The outcome comes back through the MeetingCheckListener set in
        // registerClassroomCallbacks, not through a return value.
        RoomClient.getInstance().joinRoom(getActivity(), config);
        Logger2.debug("=========== >>");
    }
}
