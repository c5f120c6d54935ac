/*
 * Holds a list of records, each with a day count, an order time, a package name and an expiry
 * date. The outer Body is the list itself rather than an object that wraps it. Dates stay as
 * strings, so working out an expiry from OrderTime plus Days needs parsing outside this class.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.mine;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

import java.util.List;

public class VipRecordBean extends BaseBean {
    /**
     * Unlike the beans whose Body is a single object, this Body is a List, so callers iterate
     * getBody() directly. It is null until set.
     */
    public List<BodyBean> Body;

    public List<BodyBean> getBody() {
        return Body;
    }

    public void setBody(List<BodyBean> Body) {
        this.Body = Body;
    }

    public static class BodyBean {

        public int Days;
        public String OrderTime;
        public String PackagName;
        public String OrderExpiryDate;

        public int getDays() {
            return Days;
        }

        public void setDays(int Days) {
            this.Days = Days;
        }

        public String getOrderTime() {
            return OrderTime;
        }

        public void setOrderTime(String OrderTime) {
            this.OrderTime = OrderTime;
        }

        public String getPackagName() {
            return PackagName;
        }

        public void setPackagName(String PackagName) {
            this.PackagName = PackagName;
        }

        public String getOrderExpiryDate() {
            return OrderExpiryDate;
        }

        public void setOrderExpiryDate(String OrderExpiryDate) {
            this.OrderExpiryDate = OrderExpiryDate;
        }
    }
}
