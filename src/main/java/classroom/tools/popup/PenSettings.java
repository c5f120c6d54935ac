/*
 * Holds one process-wide int, written by the pen popup and read by dragged tool windows; it stays
 * 0 until setExtraHeight is called.
 */
package classroom.tools.popup;

/** The pen popup's current extra height (its colour row), which dragged tool windows keep clear of. */
public class PenSettings {
    private static final PenSettings instance = new PenSettings();
    private int extraHeight;

    public static PenSettings getInstance() {
        return instance;
    }

    public int getExtraHeight() {
        return extraHeight;
    }

    public void setExtraHeight(int extraHeight) {
        this.extraHeight = extraHeight;
    }
}
