/*
 * Records a share of a video through ShareModel and then tells ExploreDetailView to show the
 * detail, sending the encrypted uid, the video id and the share URL as given.
 */
package app.explore.presenter;

import com.syvotix.mobile.mvplib.mvp.model.bean.explore.AddShareBean;

import app.explore.model.ShareModel;
import app.mvp.base.BasePresenter2;
import app.mvp.explore.ExploreDetailPresenter;
import app.mvp.explore.ExploreDetailView;
import app.util.CryptoUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class SharePresenter extends BasePresenter2<ExploreDetailView> implements ExploreDetailPresenter {
    public ShareModel model = new ShareModel();

    @Override
    public void recordShare(int uid, int videoId, String shareUrl) {
        checkViewAttached();
        Map<String, String> params = new HashMap<>();
        params.put("uId", CryptoUtils.encrypt(String.valueOf(uid)));
        params.put("VideoID", String.valueOf(videoId));
        params.put("shareUrl", shareUrl);
        // showDetail runs on success and on error alike, and the bean is never read, so the detail
        // appears whatever the server answers.
        addDisposable(model.addShare(params).subscribe(new Consumer<AddShareBean>() {
                      @Override
                      public void accept(AddShareBean bean) throws Exception {
                          view.showDetail();
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                            view.showDetail();
                      }
                  }));
    }

}
