package app.util;

/**
 * Short-named debug logger used by the classroom fragments; the same as Logger2.debug.
 */
public class g_2 {
    public static void a(String msg) {
        Logger2.debug(msg);
    }
}
