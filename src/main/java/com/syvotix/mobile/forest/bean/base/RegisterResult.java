/*
 * Holds an error code and a message, and prints itself as JSON.
 */
package com.syvotix.mobile.forest.bean.base;

import com.google.gson.Gson;

public class RegisterResult {

    public int ErrorCode;
    public String Msg;

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getMsg() {
        return Msg;
    }

    public void setErrorCode(int errorCode) {
        this.ErrorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    @Override
    public String toString() {
        // A fresh Gson instance is built on each call; with Gson's defaults a null Msg is left out
        // of the JSON.
        return new Gson().toJson(this);
    }
}
