/*
 * Turns paging and filter arguments into form maps for listing open classes and for signing up to
 * one, passes them to OpenClassModel and routes each outcome to the attached view. Both methods
 * check the view first, register their subscription with addDisposable, treat errorCode 0 as
 * success and show the server's msg otherwise, and turn stream errors into text through
 * ErrorMessageUtil.
 */
package app.presenter.openclass;

import app.mvp.base.BasePresenter2;
import app.openclass.model.OpenClassModel;
import app.openclass.view.OpenClassView;
import app.retrofit.gson.ErrorMessageUtil;
import app.util.CryptoUtils;

import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.GetOpenClassListBean;
import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.OpenClassSignUpBean;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class OpenClassPresenter extends BasePresenter2<OpenClassView> implements app.openclass.view.OpenClassPresenter {

    public OpenClassModel model = new OpenClassModel();

    public void loadOpenClasses(int pageIndex, int pageSize, int uid, int tagId, int levelId) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        // A uid of 0 or less leaves uId out of the request; a positive one is sent only in
        // encrypted form.
        if (uid > 0) {
            map.put("uId", CryptoUtils.encrypt(String.valueOf(uid)));
        }
        map.put("PageIndex", String.valueOf(pageIndex));
        map.put("PageSize", String.valueOf(pageSize));
        if (tagId > 0) {
            map.put("TagID", String.valueOf(tagId));
        }
        // A tag filter needs tagId above 0 but a level filter only needs levelId of 0 or more:
        // tagId 0 with levelId 0 sends PageIndex, PageSize and LevelID 0 with no TagID, while
        // levelId -1 drops LevelID as well.
        if (levelId >= 0) {
            map.put("LevelID", String.valueOf(levelId));
        }
        addDisposable(model.fetchOpenClasses(map).subscribe(new Consumer<GetOpenClassListBean>() {
            @Override
            public void accept(GetOpenClassListBean bean) throws Exception {
                if (bean.getErrorCode() == 0) {
                    view.showOpenClasses(bean);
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

    /**
     * Always sends the encrypted uid, even when it is 0, under the key UID rather than the uId
     * used for listing, and reports both failure kinds through showErrorMessage instead of
     * showMessage.
     */
    public void signUp(int uid, int openClassId) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("UID", CryptoUtils.encrypt(String.valueOf(uid)));
        map.put("OpenClassid", String.valueOf(openClassId));
        addDisposable(model.signUpOpenClass(map).subscribe(new Consumer<OpenClassSignUpBean>() {
            @Override
            public void accept(OpenClassSignUpBean bean) throws Exception {
                if (bean.getErrorCode() == 0) {
                    view.showSignUpResult(bean);
                } else {
                    view.showErrorMessage(bean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                String message = ErrorMessageUtil.getErrorMessage(throwable);
                view.showErrorMessage(message);
            }
        }));
    }
}
