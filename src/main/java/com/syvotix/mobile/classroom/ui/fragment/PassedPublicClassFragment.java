/*
 * Shows a paged list of past public classes and opens a detail screen when a row is tapped. A
 * refresh resets pageIndex to 0 and asks the presenter for 10 rows. A load-more asks for the
 * current pageIndex. The presenter answers through showPassedOpenClasses or showMessage, and both
 * use pageIndex to decide whether to close the refresh or the load-more. For example, a refresh
 * that returns 10 rows moves pageIndex to 1, so the next load-more asks for page 1. The presenter
 * is attached in onCreate and detached in onDestroy. The first onResume triggers one automatic
 * refresh.
 */
package com.syvotix.mobile.classroom.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvotix.mobile.classroom.adapter.PassedPublicClassAdapter;
import com.syvotix.mobile.classroom.ui.activity.PassedPublicClassDetailActivity;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetPassedOpenClassListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.Logger2;
import app.util.ToastUtils;
import app.presenter.openclass.PassedOpenClassPresenter;
import app.openclass.view.PassedOpenClassView;

public class PassedPublicClassFragment extends PassedBaseClassFragment implements OnItemClickListener, PassedOpenClassView {

    /**
     * The presenter is created with the fragment but receives this view only after attachView in
     * onCreate.
     */
    public PassedOpenClassPresenter presenter = new PassedOpenClassPresenter();
    public PassedPublicClassAdapter adapter;
    /**
     * This one-shot flag is cleared by the first onResume, so returning to the fragment later does
     * not reload the list.
     */
    public boolean needsAutoRefresh = true;    // 标记是否需要自动刷新

    public static PassedPublicClassFragment newInstance() {
        return new PassedPublicClassFragment();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resetting to 0 makes the reply be handled as a first page, which clears the old rows.
        pageIndex = 0;
        presenter.loadPassedClasses(pageIndex, 10, tagId, levelId);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // No reset here: pageIndex was already advanced by the last non-empty page, so this asks
        // for the next page.
        presenter.loadPassedClasses(pageIndex, 10, tagId, levelId);
    }

    @Override
    public void onSelectionChanged() {
        super.onSelectionChanged();
        // Starts a refresh so the list is requested again from page 0 with the current tagId and
        // levelId.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        Bundle bundle = new Bundle();
        // Reads the row from the adapter field rather than the callback parameter and hands it to
        // the detail screen under the key "bean".
        bundle.putParcelable("bean", this.adapter.getItem(position));
        PassedPublicClassDetailActivity.start(getActivity(), bundle, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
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
        // Created with no initial data; recyclerView must already be set up by
        // super.onViewCreated, so this has to come after that call.
        adapter = new PassedPublicClassAdapter(null, getContext());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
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
    public void showPassedOpenClasses(GetPassedOpenClassListBean bean) {
        if (pageIndex == 0) {
            // Old rows are dropped before the first page is added; an empty first page leaves an
            // empty list and disables load-more.
            adapter.getData().clear();
            if (bean.getBody().getOCClassList().size() == 0) {
                refreshLayout.finishRefreshWithNoMoreData();
                adapter.notifyDataSetChanged();
            } else {
                refreshLayout.finishRefresh();
                adapter.addData(bean.getBody().getOCClassList());
                // The page index advances only when rows arrived.
                pageIndex += 1;
            }
        } else {
            // An empty later page ends paging and leaves pageIndex where it was.
            if (bean.getBody().getOCClassList().size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
                adapter.addData(bean.getBody().getOCClassList());
                pageIndex += 1;
            }
        }
    }


}
