/*
 * Lets the user drag a PopupWindow by touch, keeps it inside the screen area of a target view, and
 * reports the final position to a DragListener on release. setTargetView must be called before any
 * move event, because each move reads the target's location and size.
 */
package util.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.talmeno.tools.ScreenScale;
import com.talmeno.utils.FullScreenTools;
import com.velmeren.room.TKRoomManager;

import classroom.tools.popup.PenSettings;

/**
 * 可拖拽PopupWindow的
 *
 */
public class DragTouchListener implements View.OnTouchListener {

	public int downX;
	public int downY;
	public int offsetX;
	public int offsetY;
	public PopupWindow popup;
	public View targetView;
	/**
	 * 1 adds PenSettings' extra height to the popup height when clamping. Any other value uses the
	 * popup height alone.
	 */
	public int mode = 0;
	public DragListener dragListener;
	public boolean hasNotchScreen;
	public boolean hasNotchOppo; // oppo全面屏适配
	public boolean hasNotchVivo; // vivo全面屏适配
	public Context context;

	public DragTouchListener(PopupWindow popup, Context context) {
		super();
		this.popup = popup;
		this.context = context;
		hasNotchScreen = FullScreenTools.hasNotchInScreen(context);
		hasNotchOppo = FullScreenTools.hasNotchInOppo(context);
		hasNotchVivo = FullScreenTools.hasNotchInScreenAtVoio(context);
	}

	public void setTargetView(View targetView) {
		this.targetView = targetView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Role -1 gets no dragging, but the event is still consumed.
		if (TKRoomManager.getInstance().getMySelf().role == -1) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// This is the touch point inside the popup. Subtracting it from raw screen coordinates
			// keeps the grabbed point under the finger.
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offsetX = (int) (event.getRawX() - downX);
			offsetY = (int) (event.getRawY() - downY);
			// Sizes set to WRAP_CONTENT come back negative, which triggers the measure below.
			int contentHeight = popup.getHeight();
			int contentWidth = popup.getWidth();

			// 宽高未确定时，测量内容视图得到实际大小
			if (contentHeight <= 0 || contentWidth <= 0) {
				popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED,
						View.MeasureSpec.UNSPECIFIED);
				contentHeight = popup.getContentView().getMeasuredHeight();
				contentWidth = popup.getContentView().getMeasuredWidth();
			}
			if (mode == 1) {
				contentHeight = contentHeight + PenSettings.getInstance().getExtraHeight();
			}

			int[] locaiton = new int[2];
			targetView.getLocationOnScreen(locaiton);

			// 四个边界值
			int top = locaiton[1];
			// Example: a target at screen y 100 that is 800 tall, with a popup 200 tall, clamps
			// offsetY to between 100 and 700.
			int bottom = top + targetView.getMeasuredHeight() - contentHeight;
			int left = 0;
			if (hasNotchScreen || hasNotchOppo || hasNotchVivo) {
				left += ScreenScale.getStatusBarHeight();
			}
			int right = targetView.getMeasuredWidth() - contentWidth;

			// 拖动范围限定
			if (offsetY < top) {// 过顶
				offsetY = top;
			}
			// Bottom is checked after top, so when the popup is taller than the target, bottom
			// wins. Right likewise wins over left.
			if (offsetY >= bottom) {// 过底
				offsetY = bottom;
			}
			if (offsetX <= left) {// 过左
				offsetX = left;
			}
			if (offsetX >= right) {// 过右
				offsetX = right;
			}
			// -1 keeps the current width and height, and true forces the update.
			popup.update(offsetX, offsetY, -1, -1, true);
			break;
		case MotionEvent.ACTION_UP:
			if (dragListener != null) {
				// The offsets keep their values from the last move, so a tap without moving
				// reports the previous drag position, or 0,0 before any drag.
				dragListener.onDrag(offsetX, offsetY);
			}
			break;
		}
		return true;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

	public interface DragListener {
		void onDrag(int l, int top);
	}
}
