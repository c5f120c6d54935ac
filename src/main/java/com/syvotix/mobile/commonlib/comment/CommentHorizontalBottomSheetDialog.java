/*
 * Shows a paged comment list for one source id in a bottom sheet, with an input bar for posting.
 * Pull-to-refresh and load-more on the SmartRefreshLayout call CommentPresenter, which replies
 * through showComments, hideLoading and showLikeState. The shared fields pageIndex and firstLoad
 * decide whether a reply replaces the list or appends to it. The presenter is attached in onStart
 * and detached in onStop, and onStart also starts the first load. The window is not resized for
 * the keyboard, so the keyboard's height moves the input bar by changing its bottom margin.
 */
package com.syvotix.mobile.commonlib.comment;

import static com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean.BodyBean.CommentListBean.TYPE_COMMENT_EMPTY;
import static com.syvotix.mobile.mvplib.mvp.model.bean.explore.CommentDataBean.BodyBean.CommentListBean.TYPE_COMMENT_ERROR;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.prefs.listener.OnConfirmListener;
import app.prefs.listener.OnIndexChangedListener;
import app.user.UserUtils;
import app.explore.presenter.CommentPresenter;
import app.mvp.explore.ExploreCommentView;
import app.util.KeyboardUtils;
import app.util.Logger2;
import app.util.ToastUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.config.ConfigManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Bottom-sheet comment list with paging, an input bar and a login gate. It registers itself as a
 * lifecycle observer of the hosting FragmentActivity in initView and onStart and unregisters in onStop, so
 * ON_RESUME login checks run only while it is started.
 */
public class CommentHorizontalBottomSheetDialog extends BottomSheetDialog implements ChatInputLayout.LayoutListener, OnLoadMoreListener, ExploreCommentView, OnRefreshListener, app.prefs.listener.OnRefreshListener, LifecycleObserver {

    public CommentDialogMultiAdapter adapter;
    public RecyclerView recyclerView;
    public ChatInputLayout inputLayout;

    /**
     * The last offset reported by onSlide; the sheet callback compares it with -0.28 to decide
     * whether to dismiss.
     */
    public float slideOffset = 0; // 偏移值  -1.0 到 1.0  负值：由完全显示到完全隐藏 正值由隐藏到完全显示

    public Context context;
    public SmartRefreshLayout refreshLayout;
    /**
     * Sent with every load and every post, so it must be set through setSourceId before the sheet
     * starts, because onStart triggers the first load.
     */
    public int sourceId;
    public CommentPresenter presenter = new CommentPresenter();
    /**
     * The next page to request. A refresh resets it to 0, and showComments increments it after
     * every page, empty or not. The first refresh fetches page 0 and leaves it at 1, so the next
     * load-more asks for page 1.
     */
    public int pageIndex = 0;
    public TextView commentNumView;
    /**
     * Stays true until the first reply reaches showComments or hideLoading; hideLoading uses it to
     * add the error row only once.
     */
    public boolean firstLoad = true;
    /**
     * An overlay over the input bar. checkLoginState hides it for a logged-in user; otherwise a
     * tap on it opens the login route.
     */
    public View inputIntercept;
    /**
     * Optional; it is given the total comment count only when page 0 comes back non-empty.
     */
    public OnIndexChangedListener commentCountListener;

    /**
     * Runs on each ON_RESUME of the host activity while this dialog is registered. Coming back
     * from the login screen therefore re-checks the state and removes the overlay once the user is
     * logged in.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void checkLoginState() {
        if (UserUtils.isLoggedIn()) {
            inputIntercept.setOnClickListener(null);
            inputIntercept.setVisibility(View.GONE);
        } else {
            inputIntercept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build("/app/login").navigation();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The adapter calls this after setBehaviorCallback registers the dialog with it, to reload
     * from the top. Refresh is enabled first because showComments and hideLoading switch it off
     * after page 0.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
    }

    public CommentHorizontalBottomSheetDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    /**
     * Both constructors end here, so every view is found and wired in initView before the dialog
     * can be shown.
     */
    public CommentHorizontalBottomSheetDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(this);
        }
        presenter.attachView(this);
        // The window uses SOFT_INPUT_ADJUST_NOTHING, so the keyboard would cover the input bar.
        // Raising the bar's bottom margin by the reported keyboard height keeps it visible, and a
        // margin of 0 puts it back.
        KeyboardUtils.addSoftKeyBoardListener((Activity) context, new KeyboardUtils.OnSoftKeyBoardVisibleListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible, int height) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) inputLayout.getLayoutParams();
                if (isVisible) {
                    layoutParams.bottomMargin = height;
                } else {
                    layoutParams.bottomMargin = 0;
                }
                inputLayout.setLayoutParams(layoutParams);
            }
        });
        // Starts a pull-to-refresh each time the sheet starts; the refresh reaches
        // onRefresh(RefreshLayout) and loads page 0.
        refreshComments();
    }

    public final void refreshComments() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onStop() {
        Context context = this.context;
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().removeObserver(this);
        }
        super.onStop();
        Logger2.debug("===================>>>>>>>>>>>>>");
        presenter.detachView();
        // Pairs with the keyboard listener added in onStart.
        KeyboardUtils.removeSoftKeyBoardListener((Activity) context);
    }

    @Override
    public void show() {
        super.show();
        // Resetting this keeps an offset left over from an earlier drag from dismissing the sheet
        // on the first drag after it is shown.
        slideOffset = 0;
    }

    public final void initView(Context context) {
        this.context = context;
        final Window window = getWindow();
        window.getAttributes();
        // Stops the window from resizing or panning for the keyboard; the keyboard listener in
        // onStart moves the input bar instead.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        View bottomSheet = View.inflate(context, R.layout.dialog_horizontal_bottomsheet, null);
        setContentView(bottomSheet);
        inputIntercept = bottomSheet.findViewById(R.id.input_intercept);
        inputLayout = (ChatInputLayout) bottomSheet.findViewById(R.id.input_layout);
        recyclerView = (RecyclerView) bottomSheet.findViewById(R.id.dialog_bottom_sheet_rv_lists);
        LinearLayout top = (LinearLayout) bottomSheet.findViewById(R.id.ll_top);
        commentNumView = (TextView) bottomSheet.findViewById(R.id.tv_comment_num);
        adapter = new CommentDialogMultiAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        disableItemAnimations(recyclerView);
        recyclerView.setAdapter(adapter);
        refreshLayout = bottomSheet.findViewById(R.id.refreshLayout);
        setCanceledOnTouchOutside(true);
        // The parent of bottomSheet is the container that BottomSheetDialog gives the behavior to,
        // so this call works only after setContentView.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomSheet.getParent());
        // A peek height equal to the full screen height lets the collapsed sheet show its whole
        // content instead of only part of it.
        behavior.setPeekHeight(getScreenHeight(context));
        setBehaviorCallback(behavior);
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getLifecycle().addObserver(this);
        }
    }

    public void setCommentCountListener(OnIndexChangedListener commentCountListener) {
        this.commentCountListener = commentCountListener;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public final void setBehaviorCallback(BottomSheetBehavior behavior) {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        inputLayout.setLayoutListener(this);
        inputLayout.bindInputLayout((Activity) context, recyclerView);
        // When the input bar reports that the keyboard is hidden, its bottom margin is cleared, as
        // in the hidden case of the keyboard listener.
        inputLayout.setOnKeyBoardHide(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) inputLayout.getLayoutParams();
                layoutParams.bottomMargin = 0;
                inputLayout.setLayoutParams(layoutParams);
            }
        });
        adapter.setRefreshListener(this);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A swipe that would hide the sheet snaps it back to collapsed. A drag ends the
                // sheet only through the offset check: if a slide last reported -0.3, the next
                // drag start sees -0.3 <= -0.28 and dismisses.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_DRAGGING && slideOffset <= -0.28) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                CommentHorizontalBottomSheetDialog.this.slideOffset = slideOffset;
            }
        });
    }

    public final int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Sets every item-animation duration to 0 and turns off change animations, so the rows rebuilt
     * on refresh appear at once. A null RecyclerView is ignored.
     */
    public void disableItemAnimations(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onSend(String text) {
        int userId = ConfigManager.getInstance().getInt("uid");
        presenter.addComment(userId, text, sourceId);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        int userId = ConfigManager.getInstance().getInt("uid");
        // Requests the page at the current pageIndex, 10 comments per page; showComments advances
        // pageIndex when that page arrives.
        presenter.loadComments(pageIndex, 10, sourceId, userId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from page 0, so showComments clears the list and rebuilds it.
        pageIndex = 0;
        int userId = ConfigManager.getInstance().getInt("uid");
        presenter.loadComments(pageIndex, 10, sourceId, userId);
    }

    @Override
    public void showComments(CommentDataBean commentDataBean) {
        // Any reply counts as a load, so a later hideLoading adds no error row.
        firstLoad = false;
        // Page 0 replaces the list. Refresh is turned off, the header shows the total count, and
        // then either the comments or a single empty-state row is added.
        if (pageIndex == 0) {
            refreshLayout.setEnableRefresh(false);
            adapter.getData().clear();
            commentNumView.setText(commentDataBean.getBody().getTotalCount() + "条评论");
            if (commentDataBean.getBody().getCommentList().size() > 0) {
                adapter.addData(commentDataBean.getBody().getCommentList());
                if (commentCountListener != null) {
                    commentCountListener.onIndexChanged(commentDataBean.getBody().getTotalCount());
                }
            } else {
                // An entity that carries only its type gives the adapter one row of type
                // TYPE_COMMENT_EMPTY.
                adapter.addData(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return TYPE_COMMENT_EMPTY;
                    }
                });
            }
            refreshLayout.finishRefresh();
        } else {
            // Later pages are appended. An empty page marks the end, so the footer stops asking
            // for more.
            if (commentDataBean.getBody().getCommentList().size() > 0) {
                refreshLayout.finishLoadMore();
                adapter.addData(commentDataBean.getBody().getCommentList());
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        // This is advanced even for an empty page, so pageIndex counts the replies received since
        // the last refresh.
        pageIndex++;
    }

    @Override
    public void showLoading() {
    }

    /**
     * On success, refresh is enabled again and the list reloads from page 0. On failure only a
     * toast is shown and the list stays as it is.
     */
    @Override
    public void showLikeState(boolean isSuccess) {
        if (isSuccess) {
            refreshLayout.setEnableRefresh(true);
            refreshLayout.autoRefresh();
        } else {
            ToastUtils.showShortToast(context, "发表评论失败");
        }
    }

    /**
     * A pageIndex of 0 means no page has arrived since the last refresh. In that case refresh is
     * stopped, and if nothing has ever loaded, one TYPE_COMMENT_ERROR row is added. Past page 0,
     * only the load-more footer is finished.
     */
    @Override
    public void hideLoading() {
        if (pageIndex == 0) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.finishRefresh();
            if (firstLoad) {
                adapter.addData(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return TYPE_COMMENT_ERROR;
                    }
                });
                firstLoad = false;
            }
        } else {
            refreshLayout.finishLoadMore();
        }
    }
}
