/*
 * Base of the bean classes: an int ErrorCode and a String Msg, printed as JSON by toString.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseBean implements Serializable {

    public int ErrorCode;
    public String Msg;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    @Override
    public String toString() {
        // Gson uses the runtime class, so subclass fields such as Body appear too.
        return new Gson().toJson(this);
    }
}
