/*
 * Sorts tiles by position, then by label text, and reverses the whole result when ascending is
 * false.
 */
package app.room.util;

import app.classroom.views.OneToManyVideoFrameHolder;

import java.util.Comparator;

/** Orders video tiles by role (position: assistants before students), then by peer id (label). */
public class VideoOrderComparator implements Comparator<OneToManyVideoFrameHolder> {
    private boolean ascending = true;

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    @Override
    public int compare(OneToManyVideoFrameHolder a, OneToManyVideoFrameHolder b) {
        int c = Integer.compare(a.position, b.position);
        if (c == 0) {
            // String.valueOf turns a null label into "null", so it sorts as that text instead of
            // throwing.
            c = String.valueOf(a.label).compareTo(String.valueOf(b.label));
        }
        // E.g. equal positions with labels "a" and "b" give -1 ascending and 1 descending.
        return ascending ? c : -c;
    }
}
