/*
 * Submits feedback by passing the params map to the api's feedback method and returning a
 * FeedbackResult Observable composed with Schedulers.ioMain().
 */
package app.mine.model;

import app.network2.ApiClient;
import app.rx.Schedulers;

import com.syvotix.mobile.mvplib.mvp.model.bean.mine.FeedbackResult;

import io.reactivex.Observable;

import java.util.Map;

public class FeedbackModel {
    public Observable<FeedbackResult> submitFeedback(Map<String, String> params) {
        return ApiClient.getInstance()
                .getApi()
                .feedback(params)
                .compose(Schedulers.ioMain());
    }
}
