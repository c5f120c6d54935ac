/*
 * BaseBean status fields plus a Body wrapper around one int Data; BaseBean.toString prints the
 * Body as a nested JSON object, omitted while it is null.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.explore;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

public class AddRecordBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {
        public int Data;

        public int getData() {
            return Data;
        }

        public void setData(int Data) {
            this.Data = Data;
        }
    }

}
