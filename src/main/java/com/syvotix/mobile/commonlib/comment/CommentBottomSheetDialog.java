/*
 * Shows a bottom sheet that lists the comments for one target id, loads them page by page through
 * CommentPresenter, and posts new ones typed into ChatInputLayout. SmartRefreshLayout's refresh
 * and load-more callbacks drive the presenter, which answers through showComments, showLikeState
 * and hideLoading. Those methods share pageIndex and pendingError to decide whether to replace the
 * list, append to it, or show an empty row or an error row. onStart attaches the presenter and
 * starts the first load, and onStop detaches it, so setTargetId has to be called before show. The
 * Activity's ON_RESUME event runs checkLoginState, which puts the input behind a login screen when
 * the user is logged out.
 */
package com.syvotix.mobile.commonlib.comment;

import static com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean.BodyBean.CommentListBean.TYPE_COMMENT_EMPTY;
import static com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean.BodyBean.CommentListBean.TYPE_COMMENT_ERROR;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.syvotix.mobile.commonlib.R;
import com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.prefs.listener.OnConfirmListener;
import app.prefs.listener.OnIndexChangedListener;
import app.prefs.listener.OnRefreshListener;
import app.mvp.explore.ExploreCommentView;
import app.explore.presenter.CommentPresenter;
import app.user.UserUtils;
import app.util.KeyboardUtils;
import app.util.Logger2;
import app.util.ToastUtils;
import app.config.ConfigManager;

public class CommentBottomSheetDialog extends BottomSheetDialog implements ChatInputLayout.LayoutListener, OnLoadMoreListener, ExploreCommentView, com.scwang.smart.refresh.layout.listener.OnRefreshListener, OnRefreshListener, LifecycleObserver {
    /**
     * Later cast to Activity in several places, so the dialog must be built with an Activity
     * context.
     */
    public Context context;
    public RecyclerView commentList;
    public CommentDialogMultiAdapter commentAdapter;
    public TextView commentCountView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Stays 0 until setTargetId is called; every load and send uses the current value.
     */
    public int targetId;
    /**
     * Holds the last offset reported by onSlide, which runs from -1 (hidden) through 0 (collapsed)
     * to 1 (expanded).
     */
    public float slideOffset = 0;
    public CommentPresenter commentPresenter = new CommentPresenter();
    /**
     * The next page to request. At 0 the next response replaces the list, and showComments adds
     * one after every response.
     */
    public int pageIndex = 0;
    /**
     * Starts true and is only ever set to false, so at most one error row is added for each dialog
     * instance.
     */
    public boolean pendingError = true;
    public ChatInputLayout inputLayout;
    /**
     * An overlay over the input. It is hidden when the user is logged in; otherwise a click on it
     * opens the login route.
     */
    public View inputIntercept;
    public OnIndexChangedListener countListener;

    public CommentBottomSheetDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public CommentBottomSheetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        Window window = getWindow();
        window.getAttributes();
        // ADJUST_NOTHING keeps the window from resizing for the keyboard, so the keyboard listener
        // in onStart lifts inputLayout by changing its bottom margin.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        View view = View.inflate(context, R.layout.dialog_bottomsheet, null);
        setContentView(view);
        inputIntercept = view.findViewById(R.id.input_intercept);
        inputLayout = view.findViewById(R.id.input_layout);
        commentList = view.findViewById(R.id.dialog_bottom_sheet_rv_lists);
        LinearLayout toplayout = view.findViewById(R.id.ll_top);
        commentCountView = view.findViewById(R.id.tv_comment_num);
        commentAdapter = new CommentDialogMultiAdapter();
        commentList.setHasFixedSize(true);
        commentList.setLayoutManager(new LinearLayoutManager(context));
        disableItemAnimations(commentList);
        commentList.setAdapter(commentAdapter);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        setCanceledOnTouchOutside(true);

        // The sheet container is the content view's parent only after setContentView, so this call
        // must stay below it. A peek height equal to the screen height makes the collapsed state
        // show the whole sheet.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setPeekHeight(getScreenHeight(context));
        bindListeners(behavior);

        // Registers the dialog so that checkLoginState runs on the Activity's ON_RESUME.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(this);
        }
    }

    public void setCountListener(OnIndexChangedListener countListener) {
        this.countListener = countListener;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public final void bindListeners(BottomSheetBehavior<View> behavior) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        inputLayout.setLayoutListener(this);
        // bindInputLayout casts context to Activity; any other context throws ClassCastException
        // here.
        inputLayout.bindInputLayout((Activity) context, commentList);
        inputLayout.setOnKeyBoardHide(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // When the keyboard hides, the margin added for it is removed and the input drops
                // back to the bottom edge.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) inputLayout.getLayoutParams();
                layoutParams.bottomMargin = 0;
                inputLayout.setLayoutParams(layoutParams);
            }
        });
        commentAdapter.setRefreshListener(this);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // A swipe that would hide the sheet is turned back into the collapsed state,
                    // which here is full height. Closing happens only through the settling check
                    // below.
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    // 仅对拖动理解进行关闭 抖动敲击时不进行关闭响应
                    if (slideOffset <= -0.28) {
                        // Uses the last offset from onSlide. For example, a drag released at -0.30
                        // passes the -0.28 threshold and dismisses, while a flick that last
                        // reported -0.10 springs back.
                        dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                CommentBottomSheetDialog.this.slideOffset = slideOffset;
            }
        });
    }

    /**
     * Called by the adapter's retry button. Refresh has to be turned back on because showComments
     * and hideLoading turn it off; autoRefresh then makes SmartRefreshLayout call
     * onRefresh(RefreshLayout), which reloads page 0.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
    }

    public final int getScreenHeight(Context context) {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        return outMetrics.heightPixels;
    }

    @Override
    public void show() {
        super.show();
        // Clearing the offset after showing means a value left from an earlier drag cannot dismiss
        // the sheet on its first settle.
        slideOffset = 0;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view is attached before refreshComments so that the first load's results come back
        // to this dialog; onStop detaches it.
        commentPresenter.attachView(this);
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(this);
        }
        KeyboardUtils.addSoftKeyBoardListener((Activity) context, new KeyboardUtils.OnSoftKeyBoardVisibleListener() {
            @Override
            public void onVisibilityChanged(boolean visible, int keyboardHeight) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) inputLayout.getLayoutParams();
                if (visible) {
                    // For example, with an 800px keyboard the input sits 800px above the sheet's
                    // bottom edge and stays visible.
                    layoutParams.bottomMargin = keyboardHeight;
                } else {
                    layoutParams.bottomMargin = 0;

                }
                inputLayout.setLayoutParams(layoutParams);
            }
        });
        // Runs each time the dialog starts, so showing the dialog again reloads from page 0.
        refreshComments();
    }

    public final void refreshComments() {
        // Turned on first because a page-0 response turns refresh off, and autoRefresh would
        // otherwise have no effect.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onStop() {
        // Removes this as an observer of the Activity lifecycle, so checkLoginState does not run
        // while the dialog is stopped; onStart adds it back.
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().removeObserver(this);
        }
        super.onStop();
        Logger2.debug("===================>>>>>>>>>>>>>");
        commentPresenter.detachView();
        // Removes the keyboard listener that onStart added.
        KeyboardUtils.removeSoftKeyBoardListener((Activity) context);
    }

    // 根据登录状态控制评论输入入口
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void checkLoginState() {
        // Logged in: the overlay's click handler is cleared and the overlay is hidden, so taps
        // reach the input.
        if (UserUtils.isLoggedIn()) {
            inputIntercept.setOnClickListener(null);
            inputIntercept.setVisibility(View.GONE);
        } else {
            // Logged out: a tap on the overlay opens the login route. When the user comes back,
            // ON_RESUME runs this check again.
            inputIntercept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/app/login").navigation();
                }
            });
        }
    }


    public void disableItemAnimations(RecyclerView recyclerView) {
        // Only a null RecyclerView is guarded. The cast below needs a SimpleItemAnimator, and
        // RecyclerView's default DefaultItemAnimator is one.
        if (recyclerView == null) return;
        // Zero durations make added, changed, moved and removed rows appear at once. Turning off
        // change animations stops rows from cross-fading when they are rebound.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onSend(String message) {
        int uid = ConfigManager.getInstance().getInt("uid");
        // The uid is read from config on each send; the outcome comes back through showLikeState.
        commentPresenter.addComment(uid, message, targetId);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        int uid = ConfigManager.getInstance().getInt("uid");
        // Asks for 10 comments from page pageIndex. After the first page pageIndex is 1, so the
        // first load-more asks for the second page.
        commentPresenter.loadComments(pageIndex, 10, targetId, uid);
    }

    @Override
    public void showComments(CommentDataBean dataBean) {
        // Any response counts as success, so hideLoading will no longer add an error row.
        pendingError = false;
        if (pageIndex == 0) {
            // Pull to refresh is turned off once the first page loads; it is only enabled again by
            // a retry, a sent comment or showing the dialog again.
            refreshLayout.setEnableRefresh(false);
            // Page 0 replaces the list: earlier comments and any empty or error row are dropped
            // before the new rows are added.
            commentAdapter.getData().clear();
            // Shows the total followed by the comments suffix; a totalCount of 25 gives "25条评论".
            commentCountView.setText(dataBean.getBody().getTotalCount() + "条评论");
            if (dataBean.getBody().getCommentList().size() > 0) {
                commentAdapter.addData(dataBean.getBody().getCommentList());
                if (countListener != null) {
                    // The listener hears the total only when the first page has comments, not when
                    // it is empty.
                    countListener.onIndexChanged(dataBean.getBody().getTotalCount());
                }
            } else {
                // With no comments, a single row of TYPE_COMMENT_EMPTY is added, which the adapter
                // draws with its empty layout and does not bind.
                commentAdapter.addData(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return TYPE_COMMENT_EMPTY;
                    }
                });

            }
            refreshLayout.finishRefresh();
        } else {
            if (dataBean.getBody().getCommentList().size() > 0) {
                refreshLayout.finishLoadMore();
                commentAdapter.addData(dataBean.getBody().getCommentList());
            } else {
                // An empty later page marks the end of the list; SmartRefreshLayout then stops
                // offering load-more.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // Advances after every response, even an empty later page.
        pageIndex++;
    }

    @Override
    public void showLikeState(boolean like) {
        if (like) {
            // A successful send reloads from page 0, so the new comment and the updated count
            // appear.
            refreshLayout.setEnableRefresh(true);
            refreshLayout.autoRefresh();
        } else {
            ToastUtils.showShortToast(context, "发表评论失败");
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before the request so showComments treats the response as page 0 and replaces the
        // list.
        pageIndex = 0;
        int uid = ConfigManager.getInstance().getInt("uid");
        commentPresenter.loadComments(pageIndex, 10, targetId, uid);
    }

    @Override
    public void hideLoading() {
        // 仅在得空的时候 显示
        if (pageIndex == 0) {
            // With pageIndex still 0, no page has been shown yet, so the spinner stops and
            // pull-to-refresh is turned off.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.finishRefresh();
            // The error row is added only if no response has arrived. Its retry button goes
            // through onRefresh() above.
            if (pendingError) {
                commentAdapter.addData(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return TYPE_COMMENT_ERROR;
                    }
                });
                pendingError = false;
            }
        } else {
            // For later pages only the load-more spinner is stopped; no error row is added.
            refreshLayout.finishLoadMore();
        }
    }
}
