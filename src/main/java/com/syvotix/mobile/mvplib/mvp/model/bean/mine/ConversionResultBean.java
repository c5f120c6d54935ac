/*
 * Holds the parsed result of a VIP code exchange, read as getBody().getResult().
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.mine;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

/**
 * Response to a VIP code exchange: Result 1 is success, -1 a used or unknown code.
 */
public class ConversionResultBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {
        /**
         * An int that defaults to 0 when absent, which is neither the success value 1 nor -1.
         */
        public int Result;

        public int getResult() {
            return Result;
        }

        public void setResult(int Result) {
            this.Result = Result;
        }
    }
}
