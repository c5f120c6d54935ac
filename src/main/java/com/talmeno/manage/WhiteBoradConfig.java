/*
 * Sorts the room's courseware into four lists by owner and kind, and tracks the file now on the
 * whiteboard. addFile picks the list from the media flag and the admin argument. The merged
 * getters build new lists with class files first. The single-list getters return the live lists
 * themselves.
 */
package com.talmeno.manage;

import com.talmeno.bean.ShareDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's courseware: documents and media, split into the class's own and the company's
 * (admin) files, and the document on the whiteboard now (file id "0" is the blank board).
 */
public class WhiteBoradConfig {
    private static WhiteBoradConfig sInstance;
    private final List<ShareDoc> classDocList = new ArrayList<>();
    private final List<ShareDoc> adminDocList = new ArrayList<>();
    private final List<ShareDoc> classMediaList = new ArrayList<>();
    private final List<ShareDoc> adminMediaList = new ArrayList<>();
    /**
     * Starts as a blank ShareDoc, whose file id "0" is the blank board.
     */
    private ShareDoc currentFileDoc = new ShareDoc();

    public static synchronized WhiteBoradConfig getsInstance() {
        if (sInstance == null) {
            sInstance = new WhiteBoradConfig();
        }
        return sInstance;
    }

    /** Files of the room: a company file goes to the admin list, a media file to the media lists. */
    public void addFile(ShareDoc doc, boolean admin) {
        // The choice follows both flags, e.g. a media file with admin true goes to adminMediaList;
        // a document with admin false goes to classDocList.
        if (doc.isMedia()) {
            (admin ? adminMediaList : classMediaList).add(doc);
        } else {
            (admin ? adminDocList : classDocList).add(doc);
        }
    }

    /**
     * These return the live lists, so a caller's change alters this config directly.
     */
    public List<ShareDoc> getClassDocList() { return classDocList; }
    public List<ShareDoc> getAdminDocList() { return adminDocList; }
    public List<ShareDoc> getClassMediaList() { return classMediaList; }
    public List<ShareDoc> getAdminmMediaList() { return adminMediaList; }

    /** Every document, class files first. */
    public List<ShareDoc> getDocList() {
        // A new list on each call, so changing it leaves the stored lists as they are.
        List<ShareDoc> all = new ArrayList<>(classDocList);
        all.addAll(adminDocList);
        return all;
    }

    public List<ShareDoc> getMediaList() {
        List<ShareDoc> all = new ArrayList<>(classMediaList);
        all.addAll(adminMediaList);
        return all;
    }

    public ShareDoc getCurrentFileDoc() { return currentFileDoc; }

    public void setCurrentFileDoc(ShareDoc doc) { currentFileDoc = doc; }

    public void resetInstance() {
        // The next getsInstance starts with empty lists and a blank current document.
        sInstance = null;
    }
}
