/*
 * Holds the parsed reply to an open-class sign-up, read as getBody().getMsg().
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.openclass;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

/**
 * Reply to an open-class sign-up; Body.Msg is shown to the user.
 */
public class OpenClassSignUpBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public static class BodyBean {
        public String Msg;

        public String getMsg() {
            return Msg;
        }
    }
}
