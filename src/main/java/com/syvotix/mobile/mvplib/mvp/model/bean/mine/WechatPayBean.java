/*
 * Holds the parsed WeChat order reply whose body fields feed the WeChat pay request.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.mine;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

/**
 * Response for a WeChat order: the fields the WeChat pay request is built from.
 */
public class WechatPayBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {

        /**
         * These field names are lowercase, unlike the other beans, and are all strings, the
         * timestamp included.
         */
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
