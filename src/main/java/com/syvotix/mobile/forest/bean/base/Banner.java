/*
 * Holds one banner entry as public fields, with getters and setters that each read or write a
 * single field with no checks. Lists of these arrive in the TabList of both page payloads. The
 * fragments pass such a list, together with a page's typeId, to filterBanners and wrap the result
 * in a BannerSet. Times are kept as raw strings and ints and are not parsed here.
 */
package com.syvotix.mobile.forest.bean.base;

import java.io.Serializable;

public class Banner implements Serializable {

    /**
     * Numeric fields such as AId, IsLogin and Status are plain ints, so an unset value reads as 0
     * and cannot be told apart from a real zero.
     */
    public int AId;
    public String Title;
    public int WhereChannel;
    public String Show;
    public String ImgOrder;
    public int StopTime;
    /**
     * StartTime and EndTime are strings while StopTime is an int; nothing in this class relates or
     * validates them.
     */
    public String StartTime;
    public String EndTime;
    public String Img;
    public String AssociationTypes;
    public String Href;
    public int IsLogin;
    public int Status;
    public String Content;
    public String AppId;
    public int ChannelId;
    public int ClickNumber;

    public int getAId() {
        return AId;
    }

    public String getAppId() {
        return AppId;
    }

    public String getAssociationTypes() {
        return AssociationTypes;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public int getClickNumber() {
        return ClickNumber;
    }

    public String getContent() {
        return Content;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getHref() {
        return Href;
    }

    public String getImg() {
        return Img;
    }

    public String getImgOrder() {
        return ImgOrder;
    }

    public int getIsLogin() {
        return IsLogin;
    }

    public String getShow() {
        return Show;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getStatus() {
        return Status;
    }

    public int getStopTime() {
        return StopTime;
    }

    public String getTitle() {
        return Title;
    }

    public int getWhereChannel() {
        return WhereChannel;
    }

    /**
     * The parameter has the same name as the field, so this. is required; the other setters use
     * lowercase parameters and assign directly.
     */
    public void setAId(int AId) {
        this.AId = AId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public void setAssociationTypes(String associationTypes) {
        AssociationTypes = associationTypes;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public void setClickNumber(int clickNumber) {
        ClickNumber = clickNumber;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setHref(String href) {
        Href = href;
    }

    public void setImg(String img) {
        Img = img;
    }

    public void setImgOrder(String imgOrder) {
        ImgOrder = imgOrder;
    }

    public void setIsLogin(int isLogin) {
        IsLogin = isLogin;
    }

    public void setShow(String show) {
        Show = show;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setStopTime(int stopTime) {
        StopTime = stopTime;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setWhereChannel(int whereChannel) {
        WhereChannel = whereChannel;
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes, so a null shows as 'null' and any
        // leading or trailing spaces stay visible in logs, while int fields are printed bare.
        return "Banner{" +
                "AId=" + AId +
                ", Title='" + Title + '\'' +
                ", WhereChannel=" + WhereChannel +
                ", Show='" + Show + '\'' +
                ", ImgOrder='" + ImgOrder + '\'' +
                ", StopTime=" + StopTime +
                ", StartTime='" + StartTime + '\'' +
                ", EndTime='" + EndTime + '\'' +
                ", Img='" + Img + '\'' +
                ", AssociationTypes='" + AssociationTypes + '\'' +
                ", Href='" + Href + '\'' +
                ", IsLogin=" + IsLogin +
                ", Status=" + Status +
                ", Content='" + Content + '\'' +
                ", AppId='" + AppId + '\'' +
                ", ChannelId=" + ChannelId +
                ", ClickNumber=" + ClickNumber +
                '}';
    }
}
