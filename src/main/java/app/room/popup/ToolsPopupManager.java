/*
 * Lazily created singleton holding a showing flag and a page index; release resets only the page
 * to 0 and leaves the showing flag as it was.
 */
package app.room.popup;

/** State of the tools popup: whether it shows and the page selected. */
public class ToolsPopupManager {
    private static ToolsPopupManager instance;
    private boolean showing;
    private int page;

    public static synchronized ToolsPopupManager getInstance() {
        if (instance == null) {
            instance = new ToolsPopupManager();
        }
        return instance;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public boolean isShowing() {
        return showing;
    }

    public void selectPage(int index) {
        page = index;
    }

    public int getPage() {
        return page;
    }

    public void release() {
        page = 0;
    }
}
