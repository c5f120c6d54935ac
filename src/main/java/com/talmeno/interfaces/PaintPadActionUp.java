/*
 * Lets the pad report where a new action ends and who drew it.
 */
package com.talmeno.interfaces;

import android.graphics.PointF;

/** Told where a newly drawn action ends, and whose it is (to show the drawer's name there). */
public interface PaintPadActionUp {
    void drawActionUp(PointF point, String fromID);
}
