/*
 * Gson-mapped reply of the favourite check: an error code, a message, and a body whose boolean
 * Data answers the question.
 */
package com.syvotix.mobile.media.api;

public class IsFavouriteResult {

    public BodyBean Body;
    /**
     * The presenter treats 0 as success and any other value as failure.
     */
    public int ErrorCode;
    public String Msg;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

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

    public static class BodyBean {

        public boolean Data;

        public boolean isData() {
            return Data;
        }

        public void setData(boolean Data) {
            this.Data = Data;
        }
    }
}
