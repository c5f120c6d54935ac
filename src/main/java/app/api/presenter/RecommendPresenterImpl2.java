/*
 * Loads the default recommend list asynchronously and reports it to the attached
 * RecommendListView. Once detachView drops the view, responses that arrive afterwards are ignored.
 */
package app.api.presenter;

import com.syvotix.mobile.forest.bean.ForestRecommendBean;

import app.api.ForestApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendPresenterImpl2 implements RecommendPresenter {
    public RecommendListView view;

    public RecommendPresenterImpl2(RecommendListView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * 加载默认推荐页面列表
     */
    public void loadRecommendList() {
        // The recommend type is always 1 here; callers cannot choose another.
        ForestApiClient.getInstance().getApi().getRecommendList(1).enqueue(new Callback<ForestRecommendBean>() {
            @Override
            public void onResponse(Call<ForestRecommendBean> call, Response<ForestRecommendBean> response) {
                ForestRecommendBean recommendBean = response.body();
                if (view != null) {
                    // A null body covers non-2xx responses as well as unparsed ones. It is
                    // reported as a failure, and so are a non-zero ErrorCode and missing data.
                    if (recommendBean == null || recommendBean.getErrorCode() != 0 || recommendBean.getBody() == null) {
                        view.loadFailed();
                        return;
                    }
                    view.onSuccess(recommendBean.getBody());
                }
            }

            @Override
            public void onFailure(Call<ForestRecommendBean> call, Throwable t) {
                if (view != null) {
                    view.loadFailed();
                }
            }
        });
    }
}
