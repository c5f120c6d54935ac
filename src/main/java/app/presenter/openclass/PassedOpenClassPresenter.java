/*
 * Requests a page of past open classes through PassedOpenClassModel and shows the list, the
 * server's msg, or a converted error on the attached view, keeping the subscription with
 * addDisposable.
 */
package app.presenter.openclass;

import app.mvp.base.BasePresenter2;
import app.openclass.model.PassedOpenClassModel;
import app.openclass.view.PassedOpenClassView;
import app.retrofit.gson.ErrorMessageUtil;

import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetPassedOpenClassListBean;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 已上公开课
 */
public class PassedOpenClassPresenter extends BasePresenter2<PassedOpenClassView> implements app.openclass.view.PassedOpenClassPresenter {

    public PassedOpenClassModel model = new PassedOpenClassModel();

    /**
     * Sends no user id, unlike the open-class listing; TagID is added only for tagId above 0 and
     * LevelID for levelId of 0 or more, so pageIndex 1, pageSize 10, tagId 0, levelId 2 sends
     * PageIndex 1, PageSize 10 and LevelID 2.
     */
    public void loadPassedClasses(int pageIndex, int pageSize, int tagId, int levelId) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("PageIndex", String.valueOf(pageIndex));
        map.put("PageSize", String.valueOf(pageSize));
        if (tagId > 0) {
            map.put("TagID", String.valueOf(tagId));
        }
        if (levelId >= 0) {
            map.put("LevelID", String.valueOf(levelId));
        }
        addDisposable(model.fetchPassedOpenClasses(map).subscribe(new Consumer<GetPassedOpenClassListBean>() {
            @Override
            public void accept(GetPassedOpenClassListBean bean) throws Exception {
                if (bean.getErrorCode() == 0) {
                    view.showPassedOpenClasses(bean);
                } else {
                    view.showMessage(bean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String message = ErrorMessageUtil.getErrorMessage(throwable);
                view.showMessage(message);
            }
        }));
    }
}
