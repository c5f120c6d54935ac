/*
 * Holds the parsed result of a points-mall exchange, read as getBody().getData().
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.mine;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

/**
 * Response to a points-mall exchange; a positive Data means the exchange went through.
 */
public class MallConversionBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {
        /**
         * Defaults to 0 when absent, so a reply without it counts as not exchanged.
         */
        public int Data;

        public int getData() {
            return Data;
        }

        public void setData(int Data) {
            this.Data = Data;
        }
    }
}
