/*
 * A PopupWindow whose height is set to WRAP_CONTENT in the constructor, so it takes the height of
 * whatever content it is given.
 */
package classroom.tools.widget.window;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The tools popup's window: as high as its content. */
public class ToolsPopupWindow extends PopupWindow {
    public ToolsPopupWindow(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
