/*
 * Callbacks the explore main screen implements: alerts, page and refresh state, the loaded list,
 * an integral result tied to a list position, and hiding the content.
 */
package app.mvp.explore;

import com.syvotix.mobile.mvplib.mvp.model.bean.explore.ExploreMainListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.mine.MyIntegralResultBean;

import app.mvp.base.IView;

public interface ExploreMainView extends IView {
    void showAlert(String success, String msg);

    void showPageState(boolean pageSuc, int showIndex);

    void showRefreshing(boolean isMore);

    /** 列表回调 */
    void showExploreList(ExploreMainListBean data);

    void showIntegralResult(int pos, MyIntegralResultBean data);

    void hideContent();
}
