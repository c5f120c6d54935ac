/*
 * Holds the parsed result of a feedback submission, read as getBody().isResult().
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.mine;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

/**
 * Response to a feedback submission; Result tells whether it was stored.
 */
public class FeedbackResult extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {
        /**
         * A primitive boolean, so a missing value reads as false, the same as not stored.
         */
        public boolean Result;

        public boolean isResult() {
            return Result;
        }

        public void setResult(boolean Result) {
            this.Result = Result;
        }
    }
}
