/*
 * Models a list of purchasable packages. The outer object holds a Body whose PackageList has one
 * entry per package, with its id, name, prices, remark, creation time and a new-person flag. Each
 * entry also carries an isSelect flag, which callers toggle through its own getter and setter
 * apart from the other data. Prices are kept as strings, so any arithmetic or comparison needs
 * parsing first.
 */
package com.syvotix.mobile.mvplib.mvp.model.bean.mine;

import com.syvotix.mobile.mvplib.mvp.model.bean.BaseBean;

import java.util.List;

public class MenuBean extends BaseBean {

    public BodyBean Body;

    public BodyBean getBody() {
        return Body;
    }

    public void setBody(BodyBean Body) {
        this.Body = Body;
    }

    public static class BodyBean {
        /**
         * May be null or empty, and nothing in this class fills it or checks it.
         */
        public List<PackageListBean> PackageList;

        public List<PackageListBean> getPackageList() {
            return PackageList;
        }

        public void setPackageList(List<PackageListBean> PackageList) {
            this.PackageList = PackageList;
        }

        public static class PackageListBean {

            /**
             * Read through isNewPerson() and written through setNewPerson(), whose names drop the
             * capital "Is" of the field.
             */
            public boolean IsNewPerson;
            public int PackageID;
            public String PackageName;
            /**
             * Price and OriginalPrice are strings, so comparing them as text puts "10" before "9";
             * parse them to numbers before comparing or subtracting.
             */
            public String Price;
            public String OriginalPrice;
            public String Remark;
            public String CreateTime;
            /**
             * Defaults to false on every new entry. Nothing in this class keeps a single entry
             * selected across the list, so setting one entry does not clear the others.
             */
            public boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public boolean isNewPerson() {
                return IsNewPerson;
            }

            public void setNewPerson(boolean NewPerson) {
                IsNewPerson = NewPerson;
            }

            public int getPackageID() {
                return PackageID;
            }

            public void setPackageID(int PackageID) {
                this.PackageID = PackageID;
            }

            public String getPackageName() {
                return PackageName;
            }

            public void setPackageName(String PackageName) {
                this.PackageName = PackageName;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getOriginalPrice() {
                return OriginalPrice;
            }

            public void setOriginalPrice(String originalPrice) {
                this.OriginalPrice = originalPrice;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }
        }
    }
}
