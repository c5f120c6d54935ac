/*
 * Caches the first Drawable loaded for each resource id and returns that same object to every
 * later caller, whatever context they pass; clear empties the cache so the next get loads again.
 */
package app.room.ui;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/** Drawables the room screen loaded once, by resource id. */
public class ResourceUtil {
    private static final Map<Integer, Drawable> drawables = new HashMap<>();

    public static Drawable get(android.content.Context context, int id) {
        Drawable drawable = drawables.get(id);
        if (drawable == null) {
            drawables.put(id, drawable = context.getResources().getDrawable(id));
        }
        return drawable;
    }

    public static void clear() {
        drawables.clear();
    }
}
