/*
 * Generic response envelope of an int ErrorCode, a Msg string and a Body of type T, where each
 * concrete subclass fixes T.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.media.base;

import java.io.Serializable;

/**
 * Description：媒体库BaseBean
 */

public abstract class BaseMediaBean<T> implements  Serializable {

    public int ErrorCode;
    public String Msg;

    /**
     * Serializing the envelope succeeds only if Body is null or itself Serializable; each T chosen
     * by subclasses here implements Serializable.
     */
    public T Body;

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public T getBody() {
        return Body;
    }

    public void setBody(T body) {
        Body = body;
    }

    /**
     * Leaves Body out, so the output shows only code and message.
     */
    @Override
    public String toString() {
        return "BaseMediaBean{" +
                "ErrorCode=" + ErrorCode +
                ", Msg='" + Msg + '\'' +
                '}';
    }
}
