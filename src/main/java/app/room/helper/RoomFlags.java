/*
 * Holds two process-wide boolean switches, both false until a caller sets them.
 */
package app.room.helper;

import java.util.ArrayList;

public class RoomFlags {
    public static boolean isEnabledA  = false;
    public static boolean isEnabledB = false;

    static {
        new ArrayList<>();
    }
}
