/*
 * Returns a new sorted list and never reorders the input. The blank whiteboard is pulled out first
 * and put back at index 0 after sorting.
 */
package com.talmeno.utils;

import com.talmeno.bean.ShareDoc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts courseware lists by time (1), type (2) or name (3). In the class's own list the blank
 * whiteboard (file id "0") stays first.
 */
public class SortFileUtil {
    private static final SortFileUtil instance = new SortFileUtil();

    public static SortFileUtil getInstance() {
        return instance;
    }

    public List<ShareDoc> toSort(final int key, Boolean asc, List<ShareDoc> list, boolean isMainList) {
        List<ShareDoc> sorted = new ArrayList<>();
        ShareDoc blank = null;
        for (ShareDoc doc : list) {
            // Only the main list treats file id "0" specially; other lists sort it like any other
            // file.
            if (isMainList && "0".equals(doc.getFileid())) {
                blank = doc;
            } else {
                sorted.add(doc);
            }
        }
        Comparator<ShareDoc> comparator = new Comparator<ShareDoc>() {
            @Override
            public int compare(ShareDoc a, ShareDoc b) {
                // Any key other than 1 or 2 sorts by name. String.valueOf turns a null field into
                // the text "null", and the comparison ignores case.
                String x = key == 1 ? a.getUploadtime() : key == 2 ? a.getFiletype() : a.getFilename();
                String y = key == 1 ? b.getUploadtime() : key == 2 ? b.getFiletype() : b.getFilename();
                return String.valueOf(x).compareToIgnoreCase(String.valueOf(y));
            }
        };
        // A null or false asc sorts descending: names "b", "A", "c" come out as c, b, A.
        Collections.sort(sorted, asc != null && asc ? comparator : Collections.reverseOrder(comparator));
        if (blank != null) {
            sorted.add(0, blank);
        }
        return sorted;
    }
}
