/*
 * Receives the result of a tab list load: parsed home data, or a failure.
 */
package app.api.presenter;

import com.syvotix.mobile.forest.bean.ForestCommonBean;

public interface CommonListView {
    void onSuccess(ForestCommonBean.HomeData body);
    void loadFailed();
}
