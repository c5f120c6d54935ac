/*
 * Carries one user record as plain data: UserBean adds a single nested BodyBean, held in Body, to
 * whatever BaseBean declares, and BodyBean holds a flat set of string and int values. Every field
 * is public and every method only reads or assigns one field. Direct field access and the
 * accessors therefore give the same result, and no call order matters.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.login;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

/**
 * Description：用户信息实体类
 */
public class UserBean extends BaseBean {

    /**
     * Stays null until assigned, so code reading getBody() has to handle an absent body before
     * touching its fields.
     */
    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    /**
     * Declared static, so a BodyBean can be built and filled on its own without an enclosing
     * UserBean.
     */
    public static class BodyBean {

        /**
         * CurrentTime, ChildBirthday and ExpiryDate are kept as raw strings; nothing here parses
         * them or checks their format.
         */
        public String CurrentTime;
        /**
         * An int field that was never assigned reads as 0, and nothing here marks it as unset.
         */
        public int UID;
        public String HeadPortrait;
        public String ChildName;
        public int ChildSex;
        public String ChildBirthday;
        public int IsVip;
        public String ExpiryDate;
        public int ShowWindowType;

        public String getCurrentTime() {
            return CurrentTime;
        }

        public void setCurrentTime(String CurrentTime) {
            this.CurrentTime = CurrentTime;
        }

        public int getUID() {
            return UID;
        }

        public void setUID(int UID) {
            this.UID = UID;
        }

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public void setHeadPortrait(String HeadPortrait) {
            this.HeadPortrait = HeadPortrait;
        }

        public String getChildName() {
            return ChildName;
        }

        public void setChildName(String ChildName) {
            this.ChildName = ChildName;
        }

        public int getChildSex() {
            return ChildSex;
        }

        public void setChildSex(int ChildSex) {
            this.ChildSex = ChildSex;
        }

        public String getChildBirthday() {
            return ChildBirthday;
        }

        public void setChildBirthday(String ChildBirthday) {
            this.ChildBirthday = ChildBirthday;
        }

        public int getIsVip() {
            return IsVip;
        }

        public void setIsVip(int IsVip) {
            this.IsVip = IsVip;
        }

        public String getExpiryDate() {
            return ExpiryDate;
        }

        public void setExpiryDate(String ExpiryDate) {
            this.ExpiryDate = ExpiryDate;
        }

        public int getShowWindowType() {
            return ShowWindowType;
        }

        public void setShowWindowType(int ShowWindowType) {
            this.ShowWindowType = ShowWindowType;
        }
    }
}
