/*
 * Loads a popup banner and passes it to the attached OpenClassView. The request carries no
 * parameters. A response with error code 0 is passed whole to showPopupBanner. Any other code, or
 * a thrown failure, goes to showErrorMessage.
 */
package mvp.presenter.openclass;

import com.syvotix.mobile.mvplib.mvp.model.bean.openclass.PopupBannerBean;

import app.mvp.base.BasePresenter2;
import app.mvp.openclass.OpenClassPresenter;
import app.mvp.openclass.OpenClassView;
import app.popup.model.PopupBannerModel;
import app.retrofit.gson.ErrorMessageUtil;
import app.util.Logger2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class PopupBannerPresenter extends BasePresenter2<OpenClassView> implements OpenClassPresenter {

    public PopupBannerModel model = new PopupBannerModel();

    @Override
    public void loadPopupBanner() {
        checkViewAttached();
        // Sent empty: the fetch takes a map, but this request adds no fields.
        HashMap<String, String> map = new HashMap<>();

        addDisposable(model.fetchPopupBanner(map)
                .subscribe(new Consumer<PopupBannerBean>() {
                    @Override
                    public void accept(PopupBannerBean s) throws Exception {
                        // The whole response is logged through its toString before its error code
                        // is checked.
                        Logger2.debug("s == >> " + s);
                        if (s.getErrorCode() == 0) {
                            view.showPopupBanner(s);
                        } else {
                            view.showErrorMessage(s.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger2.debug("throwable == " + throwable.toString());
                        // Thrown failures are converted to text and shown the same way as a
                        // server-side error message.
                        String errorMsg = ErrorMessageUtil.getErrorMessage(throwable);
                        view.showErrorMessage(errorMsg);
                    }
                }));
    }
}
