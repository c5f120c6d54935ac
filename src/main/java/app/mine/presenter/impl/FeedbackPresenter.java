/*
 * Submits user feedback (a type, text content and an image value) through the feedback model and
 * maps the reply onto the view's showPayResult callback. A zero error code with a true body result
 * reports success with a fixed text. A zero code with a false result reports a fixed failure text,
 * and a non-zero code passes the server message through. A thrown error is turned into readable
 * text by ErrorMessageUtil.
 */
package app.mine.presenter.impl;

import app.mine.model.FeedbackModel;
import app.mvp.base.BasePresenter2;
import app.mvp.mine.PayPresenter;
import app.mvp.mine.PayView;
import app.retrofit.gson.ErrorMessageUtil;
import app.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description:意见反馈
 */

public class FeedbackPresenter extends BasePresenter2<PayView> implements PayPresenter {

    public FeedbackModel model = new FeedbackModel();

    //提交反馈意见
    public void submitFeedback(String uId, int type, String content, String img) {
        checkViewAttached();
        Map<String, String> map = new HashMap<>();
        map.put("uId", CryptoUtils.encrypt(uId));
        map.put("type", String.valueOf(type));
        map.put("content", content);
        // img goes in exactly as given; a null img becomes a null map value, which HashMap
        // accepts.
        map.put("img", img);
        addDisposable(model.submitFeedback(map)
                .subscribe(result -> {
                            if (result.getErrorCode() == 0) {
                                if (result.getBody().isResult()) {
                                    mView.showPayResult(true,"反馈成功");
                                } else {
                                    mView.showPayResult(false,"反馈失败");
                                }
                            } else {
                                mView.showPayResult(false, result.getMsg());
                            }
                        },
                        throwable -> {
                            String message = ErrorMessageUtil.getErrorMessage(throwable);
                            mView.showPayResult(false, message);

                        }));
    }
}
