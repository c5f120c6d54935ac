/*
 * Eagerly created singleton whose public width and height callers write directly; reset returns
 * both to 0, their starting value.
 */
package app.room.layout;

/** Size of the room screen's video area, measured once the screen is laid out. */
public class ScreenLayoutManager {
    private static final ScreenLayoutManager instance = new ScreenLayoutManager();
    public int width;
    public int height;

    public static ScreenLayoutManager getInstance() {
        return instance;
    }

    public void reset() {
        width = 0;
        height = 0;
    }
}
