/*
 * Makes one view draggable with a finger inside a rectangle of given size, through a lazily
 * created shared instance. Callers set the bounds with setBounds and attach the view with
 * enableDrag. Each accepted move then rewrites the view's RelativeLayout margins so its centre
 * sits under the finger, and resetPosition puts the view back at the parent's bottom-right corner.
 */
package app.layout;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FloatViewDragger {
    
    public static FloatViewDragger instance = null;
    
    public View dragView;
    public int boundsWidth = 0;
    public int boundsHeight = 0;
    
    public RelativeLayout.LayoutParams params = null;

    /**
     * Creates the shared instance on first use, checking null again inside the class lock so that
     * two threads passing the first check together still build just one.
     */
    public static FloatViewDragger getInstance() {
        if (instance == null) {
            synchronized (FloatViewDragger.class) {
                if (instance == null) {
                    instance = new FloatViewDragger();
                }
            }
        }
        return instance;
    }
    
    /**
     * After this, the next getInstance call builds a fresh instance with zero bounds and no view.
     */
    public void clearInstance(){
        instance = null;
    }
    
    public void setBounds(int width, int height) {
        boundsHeight = height;
        boundsWidth = width;
    }

    public void enableDrag(final View view) {
        dragView = view;
        if (dragView != null) {
            dragView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Dragging stays off until setBounds has given both sizes a nonzero value.
                    if (boundsWidth == 0  || boundsHeight == 0) {
                        return false;
                    }
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_MOVE:
                            // Follow the finger only while the whole view stays inside the bounds
                            if ( event.getRawX() - view.getWidth() / 2 >= 0 &&
                                    event.getRawX() + view.getWidth() / 2 <= boundsWidth &&
                                    event.getRawY() - view.getHeight() / 2 >= 0 &&
                                    event.getRawY() + view.getHeight() / 2 <= boundsHeight) {
                                // One params object is created on the first accepted move and
                                // reused for all later moves.
                                if (params == null)
                                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.rightMargin = 0;
                                params.bottomMargin = 0;
                                // Centres the view on the raw finger position. With a
                                // 100-pixel-wide view and rawX 300, leftMargin becomes 250; rawX
                                // 40 would give -10, so that move fails the check above and the
                                // view stays where it was.
                                params.leftMargin = (int)(event.getRawX() - view.getWidth() / 2);
                                params.topMargin = (int) (event.getRawY() - view.getHeight() / 2);
                                view.setLayoutParams(params);


                            }
                            break;
                        // Returning true for the down event is what lets the view receive the move
                        // events that follow.
                        case MotionEvent.ACTION_DOWN: {
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
    }

    public void resetPosition() {
        if (dragView != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dragView.setLayoutParams(layoutParams);
        }
    }
}
