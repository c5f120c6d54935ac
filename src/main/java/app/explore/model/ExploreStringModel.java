package app.explore.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import g.a.j_2;

import java.util.Map;

public class ExploreStringModel {
    /**
     * Returns the raw response text; the call is put on Schedulers.ioMain() before it is returned.
     */
    public j_2<String> fetchText(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .getText(params)
                .a(Schedulers.ioMain());
    }
}
