/*
 * Ties the shown page to its document and keeps a cached copy of that document's media flag.
 */
package com.talmeno.bean;

/** The page on the whiteboard: the document and its current page. */
public class ShowPageBean {
    private ShareDoc filedata;
    private boolean media;

    /**
     * filedata must not be null here, since isMedia is called on it; the setter also accepts null.
     */
    public ShowPageBean(ShareDoc filedata) {
        this.filedata = filedata;
        // Cached once; a later setMedia on the same ShareDoc is not seen until setFiledata runs
        // again.
        this.media = filedata.isMedia();
    }

    public ShareDoc getFiledata() {
        return filedata;
    }

    public void setFiledata(ShareDoc filedata) {
        this.filedata = filedata;
        // A null document reads as not media.
        this.media = filedata != null && filedata.isMedia();
    }

    public boolean isMedia() {
        return media;
    }
}
