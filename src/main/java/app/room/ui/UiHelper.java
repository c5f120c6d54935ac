/*
 * Eagerly created singleton with a public flag; reset sets it back to false.
 */
package app.room.ui;

/** Whether the room screen shows its video full screen. */
public class UiHelper {
    private static final UiHelper instance = new UiHelper();
    public boolean fullScreen;

    public static UiHelper getInstance() {
        return instance;
    }

    public void reset() {
        fullScreen = false;
    }
}
