/*
 * Keeps speaker notes in one map keyed by file id and page joined with an underscore, e.g. file
 * "12" page 3 becomes "12_3". A later put replaces the text, and a missing key gives null.
 */
package com.talmeno.utils;

import java.util.HashMap;
import java.util.Map;

/** The speaker notes of the shared documents' pages ("fileid_page" to text). */
public class PPTRemarkUtil {
    private static PPTRemarkUtil instance;
    private final Map<String, String> remarks = new HashMap<>();

    public static synchronized PPTRemarkUtil getInstance() {
        if (instance == null) {
            instance = new PPTRemarkUtil();
        }
        return instance;
    }

    public void putRemark(String fileId, int page, String text) {
        remarks.put(fileId + "_" + page, text);
    }

    public String getRemark(String fileId, int page) {
        return remarks.get(fileId + "_" + page);
    }

    public void resetInstance() {
        instance = null;
    }
}
