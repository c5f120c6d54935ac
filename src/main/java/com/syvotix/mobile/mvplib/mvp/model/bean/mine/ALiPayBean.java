/*
 * Holds a response that extends BaseBean and carries one nested Body with two string values, an
 * order id and order info. The outer getter and setter only read and replace that nested object.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.mine;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

public class ALiPayBean extends BaseBean {

    /**
     * Starts as null until setBody() runs or the field is assigned, so reading getBody().order_id
     * needs a null check first.
     */
    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {

        public String order_id;
        public String order_info;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_info() {
            return order_info;
        }

        public void setOrder_info(String order_info) {
            this.order_info = order_info;
        }
    }
}
