/*
 * Loads one tab's list asynchronously and forwards the outcome to the attached CommonListView.
 * Once detachView clears the view, late responses are dropped instead of delivered.
 */
package app.api.presenter;

import com.syvotix.mobile.forest.bean.ForestCommonBean;

import app.api.ForestApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonPresenterImpl implements CommonPresenter {
    public CommonListView view;

    public CommonPresenterImpl(CommonListView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadCommonList(int type, int largeId) {
        // The API takes largeId before type, so the arguments are swapped relative to this
        // method's signature.
        ForestApiClient.getInstance().getApi().getTabHomeList(largeId, type).enqueue(new Callback<ForestCommonBean>() {
            @Override
            public void onResponse(Call<ForestCommonBean> call, Response<ForestCommonBean> response) {
                ForestCommonBean commonBean = response.body();
                if (view != null) {
                    // Retrofit gives a null body for non-2xx responses, so HTTP errors, a non-zero
                    // ErrorCode and missing data all end in loadFailed.
                    if (commonBean == null || commonBean.getErrorCode() != 0 || commonBean.getBody() == null) {
                        view.loadFailed();
                        return;
                    }
                    view.onSuccess(commonBean.getBody());
                }
            }

            @Override
            public void onFailure(Call<ForestCommonBean> call, Throwable t) {
                if (view != null) {
                    view.loadFailed();
                }
            }
        });
    }
}
