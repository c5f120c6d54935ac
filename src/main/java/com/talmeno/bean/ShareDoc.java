/*
 * Describes one courseware file with its type flags and paging.
 */
package com.talmeno.bean;

/** A document or media file of the room's courseware. */
public class ShareDoc {
    /**
     * Defaults to "0", the blank-board id, so a new ShareDoc stands for the empty whiteboard.
     */
    private String fileid = "0";
    private String filename;
    private String filetype;
    private String uploadtime;
    private String swfpath;
    /**
     * Page count and current page start at 1, so pages count from 1.
     */
    private int pagenum = 1;
    private int currpage = 1;
    /**
     * Decides whether WhiteBoradConfig.addFile puts the file in a media list or a document list,
     * and ShowPageBean copies it.
     */
    private boolean media;
    /**
     * Dynamic PPT and HTML5 documents are told apart by these two flags; the h5Docment spelling is
     * part of the accessor names.
     */
    private boolean dynamicPPT;
    private boolean h5Docment;

    public String getFileid() { return fileid; }
    public void setFileid(String fileid) { this.fileid = fileid; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
    public String getFiletype() { return filetype; }
    public void setFiletype(String filetype) { this.filetype = filetype; }
    public String getUploadtime() { return uploadtime; }
    public void setUploadtime(String uploadtime) { this.uploadtime = uploadtime; }
    public String getSwfpath() { return swfpath; }
    public void setSwfpath(String swfpath) { this.swfpath = swfpath; }
    public int getPagenum() { return pagenum; }
    public void setPagenum(int pagenum) { this.pagenum = pagenum; }
    public int getCurrpage() { return currpage; }
    public void setCurrpage(int currpage) { this.currpage = currpage; }
    public boolean isMedia() { return media; }
    public void setMedia(boolean media) { this.media = media; }
    public boolean isDynamicPPT() { return dynamicPPT; }
    public void setDynamicPPT(boolean dynamicPPT) { this.dynamicPPT = dynamicPPT; }
    public boolean isH5Docment() { return h5Docment; }
    public void setH5Docment(boolean h5Docment) { this.h5Docment = h5Docment; }
}
