/*
 * Saves a user's play progress through ExploreStringModel after rejecting a non-positive uid or
 * progress, and discards the string response and any error.
 */
package app.explore.presenter;

import app.explore.model.ExploreStringModel;
import app.mvp.base.BasePresenter2;
import app.mvp.explore.ExploreSubPresenter;
import app.mvp.explore.ExploreSubView;
import app.util.CryptoUtils;
import app.util.Logger2;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PlayProgressPresenter extends BasePresenter2<ExploreSubView> implements ExploreSubPresenter {

    public ExploreStringModel model = new ExploreStringModel();

    @Override
    public void savePlayProgress(int uid, long playProgress) {
        Logger2.debug("uid == " + uid + " , playProgress == " + playProgress);
        // The debug log comes first and this guard runs before checkViewAttached, so uid 0 or
        // progress 0 only logs and sends nothing.
        if (uid <= 0 || playProgress <= 0) {
            return;
        }
        checkViewAttached();
        Map<String, String> params = new HashMap<>();
        params.put("uId", CryptoUtils.encrypt(String.valueOf(uid)));
        params.put("playprogress", String.valueOf(playProgress));
        // type is always 3 for this request; the uid is encrypted and progress is sent as plain
        // decimal.
        params.put("type", String.valueOf(3));
        addDisposable(model.fetchText(params).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }));
    }

}
