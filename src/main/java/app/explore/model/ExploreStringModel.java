/*
 * Sends params to the api's editPlayVolume method and hands back the reply as a raw String,
 * composed with Schedulers.ioMain().
 */
package app.explore.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import io.reactivex.Observable;

import java.util.Map;

public class ExploreStringModel {
    public Observable<String> fetchText(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .editPlayVolume(params)
                .compose(Schedulers.ioMain());
    }
}
