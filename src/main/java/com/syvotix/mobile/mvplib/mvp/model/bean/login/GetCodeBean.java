/*
 * Holds the parsed reply to a verification-code request for callers to read through
 * getBody().getCode() and getMsg().
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.login;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

/**
 * Reply to a verification-code request: Body.Code "0" means the SMS was sent, else Body.Msg says why.
 */
public class GetCodeBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public static class BodyBean {
        /**
         * A string, so "0" must be compared as text, not as a number.
         */
        public String Code;
        public String Msg;

        public String getCode() {
            return Code;
        }

        public String getMsg() {
            return Msg;
        }
    }
}
