/*
 * Receives the result of a recommend list load: parsed data, or a failure.
 */
package app.api.presenter;

import com.syvotix.mobile.forest.bean.ForestRecommendBean;

public interface RecommendListView {
    void onSuccess(ForestRecommendBean.Recommend body);
    void loadFailed();
}
