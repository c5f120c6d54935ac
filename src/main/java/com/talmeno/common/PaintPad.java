/*
 * Draws one shared whiteboard page and turns the local user's touches into drawing actions:
 * freehand and translucent pen strokes, lines, arrows, rectangles, ellipses, eraser strokes and
 * text. onTouchEvent sends each gesture to OnTouchDown, OnTouchMove and OnTouchUp, which build
 * m_tl_CurrentPadAction; on touch up its hit region is computed, it is added to the manager's
 * topActions and sent through m_iSync. Every point is kept twice: as fractions of the on-screen
 * background rectangle m_rcBK (alActionPoint, via relativePoint) and in a scaled space 960 units
 * high and 960 times the aspect ratio wide (points, via WhithXY). onDraw runs PaintBk and then
 * PaintActions, which turn stored points back into screen positions with the UnWhith methods and
 * unRelativePoint. setPadMgr must come before attach or drawing, because most paths call
 * getPadMgr() without a null check.
 */
package com.talmeno.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;

import com.talmeno.bean.LaserPenBean;
import com.talmeno.bean.ShowPageBean;
import com.talmeno.bean.TL_PadAction;
import com.talmeno.custom.WhiteInputPop;
import com.talmeno.interfaces.EditTextInputControl;
import com.talmeno.interfaces.FaceShareControl;
import com.talmeno.interfaces.OnSendClickListener;
import com.talmeno.interfaces.PaintPadActionUp;
import com.talmeno.manage.SharePadMgr;
import com.talmeno.manage.WBSession;
import com.talmeno.manage.WhiteBoradConfig;
import com.talmeno.utils.ColorUtils;
import com.velmeren.room.TKRoomManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaintPad extends View implements SharePadMgr.DataChangeListener, SharePadMgr.TopDataChangeListener {

    /**
     * Action the local user is drawing right now. It is created on touch down, or in onInsertText
     * for text, and set back to null once the action has been sent. While it is non-null,
     * PaintActions paints it after all stored actions so it sits on top.
     */
    public TL_PadAction m_tl_CurrentPadAction = null;
    /**
     * Action type chosen in OnTouchDown from the tool settings. It stays null until a drawing tool
     * is first used, and OnTouchMove and OnTouchUp return early while it is null. No shown code
     * resets it, so it keeps the last type chosen.
     */
    public TL_PadAction.factoryType m_nActionMode = null;
    /**
     * Width and colour used for the next action. OnTouchDown copies them from the matching mTools
     * fields.
     */
    public int m_nPenWidth = 10;
    public int m_nPenColor = 0xFF5AC9FA;
    /**
     * Background rectangle before zoom, anchored at (0,0) and fitted into m_nOldWidth by
     * m_nOldHeight by CheckBkImageSize. executeZoom scales it to produce m_rcBK.
     */
    public RectF m_rcOriginBK = new RectF();
    /**
     * Reference size that the background is fitted into. A value of -1 means unset;
     * CheckBkImageSize then takes the view's own size, and setDrawSize can replace it.
     */
    public int m_nOldWidth = -1, m_nOldHeight = -1;
    /**
     * On-screen background rectangle after zoom and panning. relativePoint, unRelativePoint, the
     * hit regions and every paint call take their coordinates from it.
     */
    public RectF m_rcBK = new RectF();
    /**
     * Fill flag of the chosen tool. For ft_markerPen, false marks the translucent variant, whose
     * colour is given reduced alpha in OnTouchDown.
     */
    public boolean m_bActionfill;
    public PaintPadActionUp mPaintPadActionUp;
    public FaceShareControl m_iSync;
    public SharePadMgr m_thisPadMgr;
    /**
     * Copy of m_rcBK taken when the text input opens. relativePoint uses it once and then clears
     * it, so a text position is measured against the rectangle as it was at the tap.
     */
    public RectF m_orgRcBK = null;
    public WhiteInputPop inputWindowPop;
    public EditTextInputControl mEditTextInputControl;
    /**
     * Identity hash of the last background bitmap painted. A new value makes PaintBk fit the
     * background again; 0 means the previous paint had no bitmap.
     */
    public int m_nBitHashCode = 0;
    /**
     * Zoom factor applied to m_rcOriginBK. The boolean overload of LargeOrSmallView keeps it
     * between 1 and 3 in steps of 0.5.
     */
    public float dbZoomScale = 1.0f;
    /**
     * True while zoomed beyond 1, so that touch moves pan the page instead of drawing.
     */
    public boolean isMove = false;
    /**
     * Screen position of the last touch used for panning. Each move offsets m_rcBK by the distance
     * from this point.
     */
    public PointF mfMovePoint = new PointF();
    /**
     * 15 pixels. Used as the half-width of the touch band around lines and strokes, and as the
     * margin outside and inside shape outlines in calculateActionsRect.
     */
    public static final int ActionBorder = 0x000F;

    /**
     * Tool settings stored by the setters below. They take effect only when OnTouchDown copies
     * them into m_nActionMode, m_bActionfill, m_nPenWidth and m_nPenColor.
     */
    public ToolsType mToolsType = ToolsType.defaule;
    public ToolsPenType mToolsPenType = ToolsPenType.fountainPen;
    public int mToolsPenColor = 0xFF5AC9FA;
    public int mToolsPenProgress = 10;
    public int mToolsFontColor = 0xFF5AC9FA;
    public int mToolsFontSize = 30;
    public ToolsFormType mToolsFormType = ToolsFormType.hollow_rectangle;
    public int mToolsFormColor = 0xFF5AC9FA;
    public int mToolsFormWidth = 10;
    public int mToolsEraserWidth = 10;
    public Context mContext;
    public RadialGradient radialGradient;
    public boolean isDisplayDraw = false;// 是不画笔,false画笔 ，true激光笔
    public boolean isHideDraw = false;// 是不显示画笔,false 显示   ，true隐藏
    public PaintPadMoveInterface mPaintPadMoveInterface;
    public int padSizeMode = 2;
    /**
     * Set by the ft_Text case of calculateActionsRect and copied into the text action by
     * onInsertText.
     */
    public int nTextWidth; // 文字宽度

    /**
     * Receives the raw finger movement of each pan step, before toMove clamps the rectangle.
     */
    public interface PaintPadMoveInterface {
        void onTouchMove(float x, float y);
    }

    /**
     * Background colours that colorIndex selects when the room uses a customised whiteboard. The
     * index in WBSession is one-based, so it is reduced by one before use.
     */
    public String[] whiteBoardbackground = new String[]{"#ffffff", "#000000", "#415646", "#ffc973", "#5d4245", "#9ad0ea", "#756691", "#558289"};

    /**
     * Index into whiteBoardbackground; -1 means no colour has been chosen, and PaintBk then uses
     * white.
     */
    public int colorIndex = -1;

    /**
     * Nothing is set up here. The manager, input popup, listeners and tool settings all arrive
     * later through the setters.
     */
    public PaintPad(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    /**
     * 画笔宽度系数
     */
    private float penWidthRatio() {
        // Width of the scaled space divided by the on-screen background width. Stored pen widths
        // are multiplied by it, and drawing divides by it. Example: a 1920x1080 image gives
        // 960/1080*1920 = 1706.7, and with m_rcBK 1280 wide the ratio is 1.333. Without an image
        // the reference size gives the aspect ratio instead.
        float fRatio = (float) 960 / m_nOldHeight * m_nOldWidth;
        if (getPadMgr().getCurrentImage() != null) {
            Bitmap CurrentImage = getPadMgr().getCurrentImage();
            fRatio = (float) 960 / CurrentImage.getHeight() * CurrentImage.getWidth();
        }

        return fRatio / m_rcBK.width();
    }

    /**
     * Exact float comparison of all four edges. toMove uses it to report whether a pan actually
     * moved the rectangle.
     */
    public boolean equalRect(RectF rc1, RectF rc2) {
        return rc1.left == rc2.left && rc1.top == rc2.top && rc1.right == rc2.right && rc1.bottom == rc2.bottom;
    }

    /**
     * Maps a screen point to fractions of the background rectangle, so points inside it fall in
     * 0..1. Example: left 100, width 800, x 500 gives 0.5. A pending m_orgRcBK snapshot is used
     * for this one call and then cleared.
     */
    public PointF relativePoint(PointF ptpointf) {
        PointF ptRelative = new PointF();
        if (m_orgRcBK != null) {
            ptRelative.x = (ptpointf.x - m_orgRcBK.left) / m_orgRcBK.width();
            ptRelative.y = (ptpointf.y - m_orgRcBK.top) / m_orgRcBK.height();
            m_orgRcBK = null;
        } else {
            ptRelative.x = (ptpointf.x - m_rcBK.left) / m_rcBK.width();
            ptRelative.y = (ptpointf.y - m_rcBK.top) / m_rcBK.height();
        }
        return ptRelative;
    }

    /**
     * Inverse of relativePoint against the current m_rcBK, so stored actions follow zoom and pan.
     * A null input gives a point at (0,0).
     */
    public PointF unRelativePoint(PointF ptRealActive) {
        PointF ptReal = new PointF();
        if (ptRealActive != null) {
            ptReal.x = m_rcBK.left + m_rcBK.width() * ptRealActive.x;
            ptReal.y = m_rcBK.top + m_rcBK.height() * ptRealActive.y;
        }
        return ptReal;
    }

    /**
     * Fits the background's aspect ratio into the reference size, anchored at the origin. Example:
     * reference 1000x800 (ratio 1.25) and image 1600x900 (ratio 1.78): the image is wider, so the
     * width is 1000 and the height is 1000/1.78 = 562.5. With no image, the whole reference size
     * is used. m_rcBK is reset, which drops any zoom or pan. The view must already have layout
     * params.
     */
    public void CheckBkImageSize() {
        // The first call takes the view's measured size as the reference, unless setDrawSize has
        // already set one.
        if (m_nOldWidth < 0 || m_nOldHeight < 0) {
            m_nOldHeight = getHeight();
            m_nOldWidth = getWidth();
        }

        Bitmap CurrentImage = getPadMgr().getCurrentImage();
        if (CurrentImage != null) {
            float iImageHeight = CurrentImage.getHeight();
            float iImageWidth = CurrentImage.getWidth();
            // A zero image or reference dimension would make the ratio undefined, so the method
            // returns and leaves both rectangles as they were.
            if (m_nOldHeight == 0 || iImageHeight == 0) {
                return;
            }
            if (m_nOldWidth == 0 || iImageWidth == 0) {
                return;
            }

            double dbRatio = iImageWidth * 1.0 / iImageHeight;
            if (dbRatio > ((double) m_nOldWidth) * 1.0 / m_nOldHeight) {
                m_rcOriginBK.left = 0;
                m_rcOriginBK.right = m_rcOriginBK.left + m_nOldWidth;
                m_rcOriginBK.top = 0;
                m_rcOriginBK.bottom = (float) (m_rcOriginBK.top + ((double) m_nOldWidth) * 1.0 / dbRatio);
            } else {
                m_rcOriginBK.left = 0;
                m_rcOriginBK.right = (float) (m_rcOriginBK.left + (double) m_nOldHeight * 1.0 * dbRatio);
                m_rcOriginBK.top = 0;
                m_rcOriginBK.bottom = m_rcOriginBK.top + m_nOldHeight;
            }
        } else {
            m_rcOriginBK.left = 0;
            m_rcOriginBK.right = m_rcOriginBK.left + m_nOldWidth;
            m_rcOriginBK.top = 0;
            m_rcOriginBK.bottom = m_rcOriginBK.top + m_nOldHeight;
        }
        // A copy is made so that zooming and panning m_rcBK never change the fitted origin
        // rectangle.
        m_rcBK = new RectF(m_rcOriginBK);

        // The view resizes itself to the fitted background, so its own width and height match
        // m_rcBK.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) m_rcBK.width();
        params.height = (int) m_rcBK.height();

        setLayoutParams(params);

    }

    /**
     * Pans the background by the finger's movement since the last event, then clamps it. The
     * return value tells onTouchEvent whether the rectangle moved; only then does the gesture keep
     * the parent from intercepting.
     */
    private boolean toMove(MotionEvent event) {
        RectF rcOldRect = new RectF(m_rcBK);
        PointF m_ptPoint = new PointF(event.getX(), event.getY());
        if (mPaintPadMoveInterface != null) {
            mPaintPadMoveInterface.onTouchMove(m_ptPoint.x - mfMovePoint.x, m_ptPoint.y - mfMovePoint.y);
        }

        m_rcBK.offset(m_ptPoint.x - mfMovePoint.x, m_ptPoint.y - mfMovePoint.y);
        // Stores the current position so the next move measures its distance from here rather than
        // from the touch-down point.
        mfMovePoint = m_ptPoint;
        // A rectangle narrower than the view is centred. A wider one is pushed back so no gap
        // shows at either edge. Example: view 1000, rectangle 1500 wide with left at -600: right
        // is 900, so it shifts by 100 to left -500.
        if (m_rcBK.width() < getWidth()) {
            m_rcBK.offsetTo((getWidth() - m_rcBK.width()) / 2, m_rcBK.top);
        } else {
            if (m_rcBK.left > 0) {
                m_rcBK.offsetTo(0, m_rcBK.top);
            } else {
                if (m_rcBK.right < getWidth()) {
                    m_rcBK.offset(getWidth() - m_rcBK.right, 0);
                }
            }
        }

        // The same clamping applied vertically.
        if (m_rcBK.height() < getHeight()) {
            m_rcBK.offsetTo(m_rcBK.left, (getHeight() - m_rcBK.height()) / 2);
        } else {
            if (m_rcBK.top > 0) {
                m_rcBK.offsetTo(m_rcBK.left, 0);
            } else {
                if (m_rcBK.bottom < getHeight()) {
                    m_rcBK.offset(0, getHeight() - m_rcBK.bottom);
                }
            }
        }
        invalidate();

        // Returns false when the clamping cancelled the whole movement, for example when the
        // rectangle is already pinned against the edge being dragged toward.
        if (equalRect(rcOldRect, m_rcBK)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Applies an offset supplied from outside with the same clamping as toMove. It does not notify
     * mPaintPadMoveInterface and does not update mfMovePoint.
     */
    public void SyncOffset(float fXoffset, float fYoffset) {
        this.m_rcBK.offset(fXoffset, fYoffset);
        if (m_rcBK.width() < getWidth()) {
            m_rcBK.offsetTo((getWidth() - m_rcBK.width()) / 2, m_rcBK.top);
        } else {
            if (m_rcBK.left > 0) {
                m_rcBK.offsetTo(0, m_rcBK.top);
            } else {
                if (m_rcBK.right < getWidth()) {
                    m_rcBK.offset(getWidth() - m_rcBK.right, 0);
                }
            }
        }

        if (m_rcBK.height() < getHeight()) {
            m_rcBK.offsetTo(m_rcBK.left, (getHeight() - m_rcBK.height()) / 2);
        } else {
            if (m_rcBK.top > 0) {
                m_rcBK.offsetTo(m_rcBK.left, 0);
            } else {
                if (m_rcBK.bottom < getHeight()) {
                    m_rcBK.offset(0, getHeight() - m_rcBK.bottom);
                }
            }
        }
        invalidate();
    }

    /**
     * 放大缩小PPT
     */
    public float LargeOrSmallView(boolean isLargeView) {
        // Steps the zoom by 0.5 and clamps it to 1..3. Example: 2.5 plus one step gives 3.0, which
        // stays at 3. Going down from 1.0 gives 0.5, which is raised to 1 and returned before
        // executeZoom runs, so isMove is not updated on that call.
        if (isLargeView) {
            dbZoomScale = dbZoomScale + 0.5f;
        } else {
            dbZoomScale = dbZoomScale - 0.5f;
        }

        if (dbZoomScale < 1.0f) {
            dbZoomScale = 1.f;
            return dbZoomScale;
        }
        if (dbZoomScale >= 3.0f) {
            dbZoomScale = 3.f;
        }
        // Panning is possible whenever the page is larger than its unzoomed fit.
        if (dbZoomScale == 1.0f) {
            isMove = false;
        } else {
            isMove = true;
        }
        executeZoom();

        return dbZoomScale;
    }

    private void executeZoom() {
        // Scales the origin rectangle by the zoom and moves it back to (0,0), dropping any pan
        // offset. Example: 1000x562.5 at zoom 2 becomes 2000x1125.
        m_rcBK.right = m_rcOriginBK.right * dbZoomScale;
        m_rcBK.top = m_rcOriginBK.top * dbZoomScale;
        m_rcBK.left = m_rcOriginBK.left * dbZoomScale;
        m_rcBK.bottom = m_rcOriginBK.bottom * dbZoomScale;
        m_rcBK.offsetTo(0, 0);

        // The view grows with the zoom, so its own bounds always cover the whole scaled page.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) m_rcBK.width();
        params.height = (int) m_rcBK.height();
        setLayoutParams(params);

        invalidate();
    }

    /**
     * Sets the zoom directly, with no clamping and no change to isMove.
     */
    public float LargeOrSmallView(float dbZoom) {

        dbZoomScale = dbZoom;
        executeZoom();

        return dbZoomScale;
    }

    /**
     * Applies the current zoom again, for example after CheckBkImageSize has reset m_rcBK to the
     * unzoomed fit.
     */
    public float LargeOrSmallView() {

        executeZoom();

        return dbZoomScale;
    }

    public boolean isMove() {
        return isMove;
    }

    /**
     * Every path returns true, so onTouchEvent always takes the down event. Users without canDraw
     * can only start a pan, and only when zoomed. With a drawing tool, the tool settings are
     * turned into an action type, width and colour, and a new action is started at the touch
     * point.
     */
    public boolean OnTouchDown(MotionEvent event) {
        // canDraw is the local user's drawing permission in the room. When it is false and the
        // page is unzoomed, the touch is taken but ignored.
        if (!TKRoomManager.getInstance().getMySelf().canDraw) {
            if (dbZoomScale == 1.0f) {
                return true;
            }

            if (isMove == true) {//true 能够拖动
                mfMovePoint.x = event.getX();
                mfMovePoint.y = event.getY();

                return true;
            }
        }


        // 可移动状态
        if (isMove == true && mToolsType == ToolsType.defaule) {
            mfMovePoint.x = event.getX();
            mfMovePoint.y = event.getY();

            return true;
        }

        // 默认状态
        if (mToolsType == ToolsType.defaule) {
            return true;
        }

        // fountainPen and nitePen both map to ft_markerPen and differ only in the fill flag. That
        // flag later gives the nitePen colour a reduced alpha.
        if (mToolsType == ToolsType.pen) {
            if (mToolsPenType == ToolsPenType.fountainPen) {
                m_nActionMode = TL_PadAction.factoryType.ft_markerPen;
                m_bActionfill = true;
            } else if (mToolsPenType == ToolsPenType.nitePen) {
                m_nActionMode = TL_PadAction.factoryType.ft_markerPen;
                m_bActionfill = false;
            } else if (mToolsPenType == ToolsPenType.line) {
                m_nActionMode = TL_PadAction.factoryType.ft_line;
                m_bActionfill = true;
            } else if (mToolsPenType == ToolsPenType.arrows) {
                m_nActionMode = TL_PadAction.factoryType.ft_arrowLine;
                m_bActionfill = true;
            }

            m_nPenWidth = mToolsPenProgress;
            m_nPenColor = mToolsPenColor;
        } else if (mToolsType == ToolsType.font) {
            m_nActionMode = TL_PadAction.factoryType.ft_Text;
            m_bActionfill = true;
            m_nPenWidth = mToolsFontSize;
            m_nPenColor = mToolsFontColor;
        } else if (mToolsType == ToolsType.form) {
            if (mToolsFormType == ToolsFormType.hollow_rectangle) // 空实矩形
            {
                m_nActionMode = TL_PadAction.factoryType.ft_Rectangle;
                m_bActionfill = false;
            } else if (mToolsFormType == ToolsFormType.solid_rectangle) // 实心矩形
            {
                m_nActionMode = TL_PadAction.factoryType.ft_Rectangle;
                m_bActionfill = true;
            } else if (mToolsFormType == ToolsFormType.hollow_circle) //空实圆形
            {
                m_nActionMode = TL_PadAction.factoryType.ft_Ellipse;
                m_bActionfill = false;
            } else if (mToolsFormType == ToolsFormType.solid_circle) //实心圆形
            {
                m_nActionMode = TL_PadAction.factoryType.ft_Ellipse;
                m_bActionfill = true;
            }


            m_nPenWidth = mToolsFormWidth;
            m_nPenColor = mToolsFormColor;
        } else if (mToolsType == ToolsType.eraser) {
            m_nActionMode = TL_PadAction.factoryType.ft_Eraser;
            m_bActionfill = true;
            m_nPenWidth = mToolsEraserWidth;
        }

        // Still null when no tool branch above has ever set it, for example with a tool type none
        // of them handles.
        if (null == m_nActionMode) {
            return true;
        }
        // Touches outside the background are ignored, so every stored relative point lies in 0..1.
        if (event.getX() < m_rcBK.left || event.getX() > m_rcBK.right || event.getY() < m_rcBK.top || event.getY() > m_rcBK.bottom) {
            return true;
        }

        float fX = event.getX();
        float fY = event.getY();

        switch (m_nActionMode) {
            case ft_line:
            case ft_markerPen:
            case ft_Eraser:
            case ft_Ellipse:
            case ft_Rectangle:
            case ft_arrowLine:
                // A new action starts only when none is in progress. A second touch down before
                // touch up keeps adding to the existing one.
                if (m_tl_CurrentPadAction == null) {
                    m_tl_CurrentPadAction = new TL_PadAction();

                    UUID = getPadMgr().getUUID();

                    // The local id comes from the action object's identity hash. id joins the
                    // manager UUID with the document id and page number.
                    m_tl_CurrentPadAction.sID = "" + m_tl_CurrentPadAction.hashCode();
                    m_tl_CurrentPadAction.nDocID = getPadMgr().mCurrentShareDoc.getFiledata().getFileid();
                    m_tl_CurrentPadAction.nPage = String.valueOf(getPadMgr().mCurrentShareDoc.getFiledata().getCurrpage());
                    m_tl_CurrentPadAction.nActionMode = m_nActionMode;
                    m_tl_CurrentPadAction.id = UUID + "###_SharpsChange_" + m_tl_CurrentPadAction.nDocID + "_" + m_tl_CurrentPadAction.nPage;
                    m_tl_CurrentPadAction.boardType = 0;
                    double iPenWidth;

                    // Stored width equals tool width times 0.6 times penWidthRatio times zoom.
                    // Example: width 10, ratio 1.333, zoom 1 gives 8. Painting divides by the
                    // ratio again, so on screen it is 6 pixels at this zoom.
                    iPenWidth = (m_nPenWidth * 1.0) * (60.0 / 100) * penWidthRatio() * dbZoomScale;

                    m_tl_CurrentPadAction.nPenWidth = (int) iPenWidth;
                    // The translucent pen keeps the chosen RGB and sets alpha to 0x50. ColorUtils
                    // builds the string and Color.parseColor reads it back.
                    if (m_nActionMode == TL_PadAction.factoryType.ft_markerPen && m_bActionfill == false) {
                        Integer[] rgb = ColorUtils.RGB(m_nPenColor);
                        m_tl_CurrentPadAction.nPenColor = Color.parseColor(ColorUtils.toHexArgb(0x50, rgb[0], rgb[1], rgb[2]));
                    } else {
                        m_tl_CurrentPadAction.nPenColor = m_nPenColor;
                    }

                    m_tl_CurrentPadAction.bIsFill = m_bActionfill;
                    m_tl_CurrentPadAction.isDraw = true;
                    m_tl_CurrentPadAction.mClear = 0;
                    // The first point is stored both as a fraction of m_rcBK (alActionPoint) and,
                    // through WhithXY, in scaled units (points).
                    m_tl_CurrentPadAction.alActionPoint.add(relativePoint(new PointF(fX, fY)));

                    WhithXY(m_tl_CurrentPadAction, relativePoint(new PointF(fX, fY)));
                    // Freehand and eraser actions also start a screen-space Path at the touch
                    // point.
                    if (m_nActionMode == TL_PadAction.factoryType.ft_markerPen || m_nActionMode == TL_PadAction.factoryType.ft_Eraser) {
                        m_tl_CurrentPadAction.LinePath = new Path();
                        m_tl_CurrentPadAction.LinePath.moveTo(fX, fY);
                    }

                }
                break;
            // Text does not create an action yet. An input popup opens, and onInsertText builds
            // the action once the text is sent.
            case ft_Text:
                insertText(fX, fY);
                break;
            default:
                break;
        }

        return true;
    }

    public void drawArrow(Canvas canvas, PointF FromP, PointF ToP, int nColor, int nPenWidth) {
        // Head size is derived from the screen stroke width w: height 4.5w, base half-offset L =
        // 1.5w, spread angle atan(w/L), about 33.7 degrees, and side length sqrt(w*w + L*L), about
        // 1.8w. Example: w 4 gives L 6 and sides about 7.2.
        float dbWidth = nPenWidth / penWidthRatio();
        double aL = dbWidth;

        double H = 4.5 * aL;
        double L = H / 3;

        double r = Math.atan(aL / L);

        double r2 = Math.sqrt(aL * aL + L * L);

        double nLen = Math.sqrt((ToP.x - FromP.x) * (ToP.x - FromP.x) + (ToP.y - FromP.y) * (ToP.y - FromP.y));

        // The tip NewTo lies L beyond the drawn end point along the shaft, so the head extends
        // past where the finger stopped.
        double tH = L + nLen;

        PointF NewTo = new PointF();
        NewTo.x = (float) (ToP.x + ((ToP.x - FromP.x) * tH / nLen - (ToP.x - FromP.x)));
        NewTo.y = (float) (ToP.y + ((ToP.y - FromP.y) * tH / nLen - (ToP.y - FromP.y)));

        // The shaft vector is rotated by plus and minus the spread angle, scaled to the side
        // length, and subtracted from the tip to give the two base corners.
        double[] Left = rotateVec(NewTo.x - FromP.x, NewTo.y - FromP.y, r, true, r2);
        double[] Right = rotateVec(NewTo.x - FromP.x, NewTo.y - FromP.y, -r, true, r2);

        //箭头三个参数x,y,lx,ly,rx,ry,是通过的终点的x,y坐标,并算出的两个个箭头的顶点lx,ly和rx,ry
        //再通过画线函数来画出带箭头的线的效果
        double x = NewTo.x;
        double y = NewTo.y;

        double lx = x - Left[0];
        double ly = y - Left[1];
        double rx = x - Right[0];
        double ry = y - Right[1];

        // The base corners are truncated to whole pixels before the triangle path is built.
        int ilx = new Double(lx).intValue();
        int ily = new Double(ly).intValue();
        int irx = new Double(rx).intValue();
        int iry = new Double(ry).intValue();


        Paint DrawP = new Paint();
        DrawP.setColor(nColor);
        DrawP.setAntiAlias(true);
        DrawP.setStrokeCap(Paint.Cap.ROUND);
        DrawP.setStrokeWidth(dbWidth);
        // The shaft is drawn as a round-capped line. The head is drawn as a filled triangle with a
        // second paint, which has the default fill style.
        canvas.drawLine(FromP.x, FromP.y, ToP.x, ToP.y, DrawP);
        Path path = new Path();
        path.moveTo(NewTo.x, NewTo.y);
        path.lineTo(ilx, ily);
        path.lineTo(irx, iry);
        path.close();
        Paint tPaint = new Paint();
        tPaint.setColor(nColor);
        tPaint.setAntiAlias(true);
        canvas.drawPath(path, tPaint);
    }

    /**
     * Rotates (px, py) by ang radians with the standard 2D rotation, then rescales to newLen. The
     * result array is filled only when isChLen is true; otherwise both components stay 0.
     */
    public double[] rotateVec(double px, double py, double ang, boolean isChLen, double newLen) {

        double mathstr[] = new double[2];
        // 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变成固定长度、新长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        double d;
        if (isChLen) {
            d = Math.sqrt(vx * vx + vy * vy);
            vx = vx / d * newLen;
            vy = vy / d * newLen;
            mathstr[0] = vx;
            mathstr[1] = vy;
        }

        return mathstr;
    }

    /**
     * Returns true on every path. For an action in progress, it adds the final point, computes the
     * hit region and cover area, appends the action to the manager's topActions and sends it with
     * code 1 through m_iSync. The current action is cleared either way. A full redraw is requested
     * only when the cover area is non-empty.
     */
    public boolean OnTouchUp(MotionEvent event) {
        if (null == m_nActionMode) {
            return true;
        }

        float fX = event.getX();
        float fY = event.getY();

        switch (m_nActionMode) {
            case ft_line:
            case ft_markerPen:
            case ft_Eraser:
            case ft_Ellipse:
            case ft_Rectangle:
            case ft_arrowLine:
                if (m_tl_CurrentPadAction != null) {
                    // For rectangles and ellipses, WhithXY stores this point as an offset from the
                    // start point, not as an absolute position.
                    m_tl_CurrentPadAction.alActionPoint.add(relativePoint(new PointF(fX, fY)));

                    WhithXY(m_tl_CurrentPadAction, relativePoint(new PointF(fX, fY)));

                    // Must run after the final point is added, because the hit region is built
                    // from the completed list of points.
                    calculateActionsRect(m_tl_CurrentPadAction);
                    getPadMgr().topActions.add(m_tl_CurrentPadAction);

                    if (m_iSync != null) {
                        m_iSync.SendActions(1, m_tl_CurrentPadAction);
                    }

                    Rect rcActionRegion = null;
                    rcActionRegion = m_tl_CurrentPadAction.CoverArea;
                    if (rcActionRegion != null && !rcActionRegion.isEmpty()) {
                        m_tl_CurrentPadAction = null;
                        if (rcActionRegion != null && rcActionRegion.isEmpty()) {
                            invalidate(rcActionRegion);
                        } else {
                            invalidate();
                        }
                    } else {
                        m_tl_CurrentPadAction = null;
                    }

                }
                break;
        }

        return true;
    }

    /**
     * Last UUID taken from the manager. It forms the first part of each new action's id.
     */
    public String UUID;

    /**
     * Pan checks run before any drawing check. Without canDraw, or with no tool on a zoomed page,
     * the move pans and returns whether anything moved. Otherwise shapes update a live end point,
     * while freehand and eraser strokes append a point and redraw.
     */
    public boolean OnTouchMove(MotionEvent event) {

        if (!TKRoomManager.getInstance().getMySelf().canDraw && isMove == true) {
            return toMove(event);
        }

        // 可移动状态
        if (TKRoomManager.getInstance().getMySelf().canDraw && isMove == true && mToolsType == ToolsType.defaule) {
            return toMove(event);
        }

        if (null == m_nActionMode) {
            return true;
        }

        // Viewers and the no-tool mode never draw, even if an earlier gesture left m_nActionMode
        // set.
        if (!TKRoomManager.getInstance().getMySelf().canDraw || mToolsType == ToolsType.defaule) {
            return true;
        }


        float fX = event.getX();
        float fY = event.getY();

        switch (m_nActionMode) {
            case ft_line:
            case ft_Ellipse:
            case ft_Rectangle:
            case ft_arrowLine:
                if (m_tl_CurrentPadAction != null) {
                    // Shapes keep one stored point during the drag. ptSizingEnd and
                    // ptSizingEndPointf hold the moving end, and points gets its second entry only
                    // on touch up.
                    m_tl_CurrentPadAction.ptSizingEnd = relativePoint(new PointF(fX, fY));


                    WhithXYPointF(m_tl_CurrentPadAction, relativePoint(new PointF(fX, fY)));

                    invalidate();
                }
                break;
            case ft_markerPen:
            case ft_Eraser:
                if (m_tl_CurrentPadAction != null) {
                    m_tl_CurrentPadAction.alActionPoint.add(relativePoint(new PointF(fX, fY)));

                    WhithXY(m_tl_CurrentPadAction, relativePoint(new PointF(fX, fY)));

                    invalidate();
                }
                break;
        }

        return true;
    }

    /**
     * The manager also becomes the sync target for sending actions.
     */
    public void setPadMgr(SharePadMgr m_thisPadMgr) {
        this.m_thisPadMgr = m_thisPadMgr;
        setSyncInterface(m_thisPadMgr);
    }

    public SharePadMgr getPadMgr() {
        return m_thisPadMgr;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Nothing is drawn in the layout editor. Actions are painted only when PaintBk found a
     * background and drawing is not hidden.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (this.isInEditMode()) {
            return;
        }

        if (PaintBk(canvas) && !isHideDraw) {
            PaintActions(canvas);
        }
    }

    private void PaintLaser(LaserPenBean laserPenBean, Canvas canvas) {
        // A position of exactly (0,0) is taken to mean there is no laser position, so nothing is
        // drawn.
        if (laserPenBean.left == 0.0 && laserPenBean.top == 0.0) {
            return;
        }

        Paint paint = new Paint();
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        float radius = 20;
        // left and top are percentages of the background rectangle. Example: left 50 places the
        // dot at the horizontal centre of m_rcBK.
        float x = (float) (m_rcBK.width() / 100 * laserPenBean.left + m_rcBK.left);
        float y = (float) (m_rcBK.height() / 100 * laserPenBean.top + m_rcBK.top);

        // color[0]:激光笔中心颜色值  color[1]: 激光笔中间区域颜色值  color[2]：激光笔外部区域颜色值
        int colors[] = {0xFFFFFFFF, 0xFFFFFFFF, 0XA6FF0000, 0x80FF0000, 0x40FF0000, 0x0DFF0000};

        // A 20-pixel radial gradient steps from opaque at the centre to mostly transparent at the
        // rim, drawn as one circle.
        radialGradient = new RadialGradient(x, y, radius, colors,
                null, Shader.TileMode.CLAMP);

        paint.setShader(radialGradient);

        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * In normal mode, paints the stored actions for the current document page, then calls
     * informTop on the manager. In laser mode, paints every action in topActions and then the
     * laser dot. In both modes, the action in progress is painted last.
     */
    public void PaintActions(Canvas canvas) {

        String key;
        if (!isDisplayDraw) {
            if (getPadMgr().mCurrentShareDoc != null) {
                ShowPageBean page = getPadMgr().mCurrentShareDoc;
                // mSumLetty is keyed by file id and page, joined with a dash.
                key = page.getFiledata().getFileid() + "-"
                        + page.getFiledata().getCurrpage();

                if (!getPadMgr().mSumLetty.isEmpty()) {
                    HashMap<String, List<TL_PadAction>> pages = (HashMap) getPadMgr().mSumLetty;

                    if (pages.containsKey(key)) {

                        List<TL_PadAction> plist = pages.get(key);

                        for (int i = 0; i < plist.size(); i++) {
                            // Each action is checked again against the current document and page,
                            // and skipped if it is cleared (mClear not 0) or not marked to draw.
                            // nPage must parse as an integer.
                            if (getPadMgr().mCurrentShareDoc.getFiledata().getFileid().equals(plist.get(i).nDocID) && getPadMgr().mCurrentShareDoc.getFiledata().getCurrpage() == (Integer.parseInt(plist.get(i).nPage)) && plist.get(i).mClear == 0 && plist.get(i).isDraw) {
                                PaintPadAction(plist.get(i), canvas);
                            }
                        }
                    }
                }
            }

            getPadMgr().informTop();
        } else {
            if (getPadMgr().topActions != null && getPadMgr().topActions.size() > 0) {
                // 激光笔
                List<TL_PadAction> pactions = getPadMgr().topActions;
                for (int n = 0; n < pactions.size(); n++) {
                    TL_PadAction pAction = pactions.get(n);
                    PaintPadAction(pAction, canvas);
                }
            }

            if (getPadMgr().mLaserPenBean != null) {
                PaintLaser(getPadMgr().mLaserPenBean, canvas);
            }

        }

        if (m_tl_CurrentPadAction != null) {
            PaintPadAction(m_tl_CurrentPadAction, canvas);
        }
    }

    /**
     * Paint reused for the background fill on every frame.
     */
    public Paint linePaint = new Paint();

    /**
     * Returns true when a background was painted, which allows PaintActions to run. The rectangle
     * is fitted lazily the first time it is empty.
     */
    public boolean PaintBk(Canvas canvas) {
        if (m_rcBK.isEmpty()) {
            CheckBkImageSize();
        }

        // In laser mode the background is painted with colour 0, which is fully transparent, so
        // only the overlay actions and the laser dot show.
        if (isDisplayDraw) {
            Paint paint = new Paint();
            paint.setColor(0);
            canvas.drawRect(m_rcBK, paint);
            return true;
        }

        Bitmap CurrentImage = getPadMgr().getCurrentImage();
        if (null != CurrentImage && !CurrentImage.isRecycled()) {
            int iImageHashCode = CurrentImage.hashCode();
            // A different bitmap object means the page image changed, so the background is fitted
            // again to its aspect ratio.
            if (iImageHashCode != m_nBitHashCode) {
                CheckBkImageSize();
                m_nBitHashCode = iImageHashCode;
            }

            int imgWidth = CurrentImage.getWidth();
            int imgHeight = CurrentImage.getHeight();
            Rect m_rcSourceSize = new Rect(0, 0, imgWidth, imgHeight);

            if (linePaint == null) {
                linePaint = new Paint();
            }

            if (RoomControler.isCustomizeWhiteboard()) {
                // WBSession stores a one-based index as a string. Example: "3" selects
                // whiteBoardbackground[2]. Values out of range leave colorIndex unchanged.
                if (!TextUtils.isEmpty(WBSession.whiteboardcolorIndex)) {
                    int index = Integer.parseInt(WBSession.whiteboardcolorIndex) - 1;
                    if (index >= 0 && index < whiteBoardbackground.length) {
                        colorIndex = index;
                    }
                }
                linePaint.setColor(colorIndex >= 0 ? Color.parseColor(whiteBoardbackground[colorIndex]) : Color.WHITE);
            } else {
                linePaint.setColor(Color.WHITE);
            }

            canvas.drawRect(m_rcBK, linePaint);

            // The background colour is painted first, so transparent parts of the image show it.
            // The full bitmap is then scaled into m_rcBK.
            canvas.drawBitmap(CurrentImage, m_rcSourceSize, m_rcBK, null);
            RectF layerRectF = new RectF(m_rcBK.left, m_rcBK.top, m_rcBK.right, m_rcBK.bottom);
            Paint layerPaint = new Paint();
            // All later action drawing goes into an offscreen layer. The eraser's CLEAR mode
            // therefore removes only strokes and never the background underneath. The two-argument
            // saveLayer needs API 21; older versions use the flags overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.saveLayer(layerRectF, layerPaint);
            } else {
                canvas.saveLayer(m_rcBK.left, m_rcBK.top, m_rcBK.right, m_rcBK.bottom, layerPaint, Canvas.ALL_SAVE_FLAG);
            }

            return true;

        } else {
            // Going from an image to no image fits the rectangle again, this time to the reference
            // size.
            if (m_nBitHashCode != 0) {
                CheckBkImageSize();
                m_nBitHashCode = 0;
            }
            if (getPadMgr().mCurrentShareDoc != null) {

                if (linePaint == null) {
                    linePaint = new Paint();
                }

                // Media documents and file id "0" get the palette colour or white; any other
                // document gets a fully transparent fill.
                if (getPadMgr().mCurrentShareDoc.isMedia() || getPadMgr().mCurrentShareDoc.getFiledata().getFileid().equals("0")) {
                    if (RoomControler.isCustomizeWhiteboard()) {

                        if (!TextUtils.isEmpty(WBSession.whiteboardcolorIndex)) {
                            int index = Integer.parseInt(WBSession.whiteboardcolorIndex) - 1;
                            if (index >= 0 && index < whiteBoardbackground.length) {
                                colorIndex = index;
                            }
                        }

                        linePaint.setColor(colorIndex >= 0 ? Color.parseColor(whiteBoardbackground[colorIndex]) : Color.WHITE);
                    } else {
                        linePaint.setColor(Color.WHITE);
                    }
                } else {
                    linePaint.setColor(0x00000000);
                }

                canvas.drawRect(m_rcBK, linePaint);

                RectF layerRectF = new RectF(m_rcBK.left, m_rcBK.top, m_rcBK.right, m_rcBK.bottom);
                Paint layerPaint = new Paint();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.saveLayer(layerRectF, layerPaint);
                } else {
                    canvas.saveLayer(m_rcBK.left, m_rcBK.top, m_rcBK.right, m_rcBK.bottom, layerPaint, Canvas.ALL_SAVE_FLAG);
                }
                return true;
            } else {
                // With no current document there is nothing to draw on, so onDraw skips the
                // actions as well.
                return false;
            }
        }
    }

    // 画出一个笔记本的内容
    public void PaintPadAction(TL_PadAction pAction, Canvas canvas) {
        Paint paint;

        // Draws one action at screen coordinates derived from the current m_rcBK. When
        // mPaintPadActionUp is set and the action is new and not in a list, the listener is told
        // one screen point once, and isNew is then cleared so later redraws do not report it
        // again.
        switch (pAction.nActionMode) {
            case ft_markerPen: {
                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);

                paint.setColor(pAction.nPenColor);
                // Stored widths are in scaled units; dividing by penWidthRatio gives pixels for
                // the current zoom.
                paint.setStrokeWidth(pAction.nPenWidth / penWidthRatio());
                // In normal mode the relative points are rebuilt from the scaled points on every
                // paint. In laser mode the existing alActionPoint list is drawn as it is.
                if (!isDisplayDraw) {
                    pAction.alActionPoint.clear();
                    for (int i = 0; i < pAction.points.size(); i++) {
                        pAction.alActionPoint.add(UnWhithXYLinePath(pAction.points.get(i)));
                    }
                }

                // More than two points are drawn as a smoothed path. Otherwise a single round dot
                // is drawn at the first point.
                if (pAction.alActionPoint.size() > 2) {
                    Path m_NewPath = getMarkPenPath(pAction);

                    canvas.drawPath(m_NewPath, paint);
                    if (mPaintPadActionUp != null && pAction.isNew) {
                        if (!pAction.inList) {
                            pAction.isNew = false;

                            ArrayList<PointF> ints = pAction.points;
                            // For strokes, the reported point is the last stored point converted
                            // to screen coordinates.
                            PointF upPointF = UnWhithXYLinePath(ints.get(ints.size() - 1));
                            PointF upPoint = unRelativePoint(upPointF);
                            mPaintPadActionUp.drawActionUp(new PointF(upPoint.x, upPoint.y), pAction.fromID);
                        }
                    }
                } else {
                    PointF startF = unRelativePoint(pAction.alActionPoint.get(0));
                    canvas.drawPoint(startF.x, startF.y, paint);

                    if (mPaintPadActionUp != null && pAction.isNew) {
                        if (!pAction.inList) {
                            pAction.isNew = false;
                            mPaintPadActionUp.drawActionUp(new PointF(startF.x, startF.y), pAction.fromID);
                        }
                    }
                }

                break;
            }
            // The eraser clears pixels inside the layer opened by PaintBk. Its relative points are
            // always rebuilt from points, whatever the mode.
            case ft_Eraser: {
                paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(pAction.nPenWidth / penWidthRatio());

                pAction.alActionPoint.clear();
                for (int i = 0; i < pAction.points.size(); i++) {
                    pAction.alActionPoint.add(UnWhithXYLinePath(pAction.points.get(i)));
                }
                if (pAction.alActionPoint.size() > 2) {
                    Path m_NewPath = getMarkPenPath(pAction);

                    canvas.drawPath(m_NewPath, paint);

                } else {

                    PointF startF = unRelativePoint(pAction.alActionPoint.get(0));
                    canvas.drawPoint(startF.x, startF.y, paint);
                }
                break;
            }
            case ft_line:
                // UnWhithXYLine refreshes the two relative end points from the scaled points and
                // returns null when there is not enough data, in which case nothing is drawn.
                if (UnWhithXYLine(pAction) == null) {
                    return;
                }

                paint = new Paint();

                paint.setColor(pAction.nPenColor);
                paint.setStrokeWidth(pAction.nPenWidth / penWidthRatio());
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setAntiAlias(true);

                PointF ptStart = null, ptStop = null;
                if (pAction.alActionPoint.size() == 2) {
                    ptStart = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStop = unRelativePoint(pAction.alActionPoint.get(1));
                } else if (pAction.alActionPoint.size() == 1) {
                    ptStart = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStop = unRelativePoint(pAction.ptSizingEnd);
                }

                if (ptStart != null && ptStop != null) {
                    canvas.drawLine(ptStart.x, ptStart.y, ptStop.x, ptStop.y, paint);

                    if (mPaintPadActionUp != null && pAction.isNew) {
                        if (!pAction.inList) {
                            pAction.isNew = false;
                            mPaintPadActionUp.drawActionUp(ptStop, pAction.fromID);
                        }
                    }
                }

                break;
            case ft_Rectangle:
                if (UnWhithXYLine(pAction) == null) {
                    return;
                }
                paint = new Paint();

                paint.setColor(pAction.nPenColor);
                paint.setStrokeWidth(pAction.nPenWidth / penWidthRatio());
                paint.setAntiAlias(true);
                if (pAction.bIsFill == false) {
                    paint.setStyle(Paint.Style.STROKE);
                }

                RectF rectangeF = null;
                PointF ptCornerF = new PointF();

                PointF ptStart_rect = null, ptStop_rect = null;

                if (pAction.alActionPoint.size() == 2) {
                    ptStart_rect = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStop_rect = unRelativePoint(pAction.alActionPoint.get(1));
                } else if (pAction.alActionPoint.size() == 1) {
                    ptStart_rect = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStop_rect = unRelativePoint(pAction.ptSizingEnd);
                }
                if (ptStart_rect != null && ptStop_rect != null) {
                    rectangeF = new RectF();
                    rectangeF.left = Math.min(ptStart_rect.x, ptStop_rect.x);
                    rectangeF.top = Math.min(ptStart_rect.y, ptStop_rect.y);
                    rectangeF.right = Math.max(ptStart_rect.x, ptStop_rect.x);
                    rectangeF.bottom = Math.max(ptStart_rect.y, ptStop_rect.y);

                    // A zero-width or zero-height box is drawn as a line so it stays visible.
                    if (rectangeF.top != rectangeF.bottom && rectangeF.left != rectangeF.right) {
                        canvas.drawRect(rectangeF, paint);
                    } else {
                        canvas.drawLine(rectangeF.left, rectangeF.top, rectangeF.right, rectangeF.bottom, paint);
                    }


                    // A filled rectangle also gets a stroked outline with the same width, so its
                    // edge matches the size of the hollow version.
                    if (pAction.bIsFill) {
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawRect(rectangeF, paint);
                    }
                    // The point reported for shapes is the corner at the end point's x and the
                    // start point's y.
                    ptCornerF.x = ptStop_rect.x;
                    ptCornerF.y = ptStart_rect.y;
                    if (mPaintPadActionUp != null && pAction.isNew) {

                        if (!pAction.inList) {
                            pAction.isNew = false;
                            mPaintPadActionUp.drawActionUp(ptCornerF, pAction.fromID);
                        }
                    }
                }
                break;
            case ft_Ellipse:
                if (UnWhithXYLine(pAction) == null) {
                    return;
                }

                paint = new Paint();

                paint.setColor(pAction.nPenColor);
                paint.setStrokeWidth(pAction.nPenWidth / penWidthRatio());
                paint.setAntiAlias(true);
                if (pAction.bIsFill == false) {
                    paint.setStyle(Paint.Style.STROKE);
                }

                RectF Oval = null;
                PointF ptStart_Oval = null, ptStop_Oval = null;

                if (pAction.alActionPoint.size() == 2) {
                    ptStart_Oval = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStop_Oval = unRelativePoint(pAction.alActionPoint.get(1));
                } else if (pAction.alActionPoint.size() == 1) {
                    ptStart_Oval = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStop_Oval = unRelativePoint(pAction.ptSizingEnd);
                }

                if (ptStart_Oval != null && ptStop_Oval != null) {
                    // When start and end are the same, a round dot is drawn instead of an empty
                    // oval.
                    if (ptStart_Oval.x == ptStop_Oval.x && ptStart_Oval.y == ptStop_Oval.y) {//当起点与终点坐标相同时，画个点
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeCap(Paint.Cap.ROUND);
                        canvas.drawPoint(ptStart_Oval.x, ptStart_Oval.y, paint);
                    } else {
                        Oval = new RectF();
                        Oval.left = (float) Math.min(ptStart_Oval.x, ptStop_Oval.x);
                        Oval.top = (float) Math.min(ptStart_Oval.y, ptStop_Oval.y);
                        Oval.right = (float) Math.max(ptStart_Oval.x, ptStop_Oval.x);
                        Oval.bottom = (float) Math.max(ptStart_Oval.y, ptStop_Oval.y);

                        canvas.drawOval(Oval, paint);
                        if (pAction.bIsFill) {
                            paint.setStyle(Paint.Style.STROKE);
                            canvas.drawOval(Oval, paint);
                        }

                    }
                    PointF ptCornerF_Oval = new PointF();

                    ptCornerF_Oval.x = ptStop_Oval.x;
                    ptCornerF_Oval.y = ptStart_Oval.y;
                    if (mPaintPadActionUp != null && pAction.isNew) {
                        if (!pAction.inList) {
                            pAction.isNew = false;
                            mPaintPadActionUp.drawActionUp(ptCornerF_Oval, pAction.fromID);
                        }
                    }
                }

                break;
            case ft_Text:
                if (UnWhithXYText(pAction) == null) {
                    return;
                }

                TextPaint textPaint = new TextPaint();
                textPaint.setColor(pAction.nPenColor);
                // Text size is the stored width converted to pixels. Example: 24 stored with a
                // ratio of 1.2 gives 20 pixels.
                textPaint.setTextSize(pAction.nPenWidth / penWidthRatio());
                PointF ptText = unRelativePoint(pAction.alActionPoint.get(0));
                canvas.save();

                if (ptText == null) {
                    return;
                }

                StaticLayout layout = null;

                // Lines wrap at the canvas's right edge. If the text starts beyond it, the full
                // canvas width is used.
                if (canvas.getWidth() > ptText.x) {
                    layout = new StaticLayout(pAction.sText, textPaint, (int) (canvas.getWidth() - ptText.x), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                } else {
                    layout = new StaticLayout(pAction.sText, textPaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
                }

                // StaticLayout draws from (0,0), so the canvas is translated to the text position
                // and restored afterwards.
                canvas.translate(ptText.x, ptText.y);
                layout.draw(canvas);
                canvas.restore();
                if (mPaintPadActionUp != null && pAction.isNew) {
                    if (!pAction.inList) {
                        pAction.isNew = false;
                        mPaintPadActionUp.drawActionUp(ptText, pAction.fromID);
                    }
                }
                break;
            case ft_arrowLine:
                if (UnWhithXYLine(pAction) == null) {
                    return;
                }

                PointF ptStart_arrowLine = null, ptStop_arrowLine = null;

                if (pAction.alActionPoint.size() == 2) {
                    ptStart_arrowLine = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStop_arrowLine = unRelativePoint(pAction.alActionPoint.get(1));
                } else if (pAction.alActionPoint.size() == 1) {
                    ptStart_arrowLine = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStop_arrowLine = unRelativePoint(pAction.ptSizingEnd);
                }

                if (ptStart_arrowLine != null && ptStop_arrowLine != null) {


                    // drawArrow converts the stored width to pixels itself, so the scaled width is
                    // passed unchanged.
                    drawArrow(canvas, ptStart_arrowLine, ptStop_arrowLine, pAction.nPenColor, pAction.nPenWidth); // 画箭头

                    if (mPaintPadActionUp != null && pAction.isNew) {
                        if (!pAction.inList) {
                            pAction.isNew = false;
                            mPaintPadActionUp.drawActionUp(ptStop_arrowLine, pAction.fromID);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    private PointF UnWhithXYLinePath(PointF point) {
        // Converts one scaled point back to fractions: x divided by the scaled width, y divided by
        // 960. Example: a 1920x1080 image gives width 1706.7, so (853.3, 480) becomes (0.5, 0.5).
        double fRatioWH = (double) 960 / m_nOldHeight * m_nOldWidth;
        if (getPadMgr().getCurrentImage() != null) {
            Bitmap CurrentImage = getPadMgr().getCurrentImage();
            if (CurrentImage != null) {
                fRatioWH = (double) 960 / CurrentImage.getHeight() * CurrentImage.getWidth();
            }
        }

        PointF pt_point_F = new PointF();
        pt_point_F.x = (float) (point.x / fRatioWH);
        pt_point_F.y = (float) (point.y / 960);

        return pt_point_F;
    }

    /**
     * Rebuilds alActionPoint from points and returns the string "success", or null when there are
     * no points or a single point has no live end point. For rectangles and ellipses the second
     * scaled point is an offset. Example: start (100,200) plus offset (300,150) gives end
     * (400,350) before division.
     */
    private String UnWhithXYLine(TL_PadAction pAction) {
        if (pAction.points.size() == 0) {
            return null;
        }
        pAction.alActionPoint.clear();

        double fRatioWH = (double) 960 / m_nOldHeight * m_nOldWidth;
        if (getPadMgr().getCurrentImage() != null) {
            Bitmap CurrentImage = getPadMgr().getCurrentImage();
            fRatioWH = (double) 960 / CurrentImage.getHeight() * CurrentImage.getWidth();
        }

        PointF ptStart = new PointF();
        PointF ptStop = new PointF();
        if (pAction.points.size() == 2) {
            ptStart = pAction.points.get(0);
            ptStop = pAction.points.get(1);
        } else if (pAction.points.size() == 1) {
            ptStart = pAction.points.get(0);
            ptStop = pAction.ptSizingEndPointf;
            if (ptStop == null) {
                return null;
            }
        }

        if (pAction.nActionMode == TL_PadAction.factoryType.ft_Rectangle || pAction.nActionMode == TL_PadAction.factoryType.ft_Ellipse) {
            PointF ptStart_f = new PointF();
            PointF ptStop_f = new PointF();
            ptStart_f.x = (float) (ptStart.x / fRatioWH);
            ptStart_f.y = (float) (ptStart.y / 960);

            ptStop_f.x = (float) ((ptStop.x + ptStart.x) / fRatioWH);
            ptStop_f.y = (float) ((ptStop.y + ptStart.y) / 960);

            pAction.alActionPoint.add(ptStart_f);
            pAction.alActionPoint.add(ptStop_f);
        } else if (pAction.nActionMode == TL_PadAction.factoryType.ft_Text) {
            // Text keeps only its anchor point.
            PointF ptStart_f = new PointF();
            ptStart_f.x = (float) (ptStart.x / fRatioWH);
            ptStart_f.y = (float) (ptStart.y / 960);

            pAction.alActionPoint.add(ptStart_f);
        } else {
            PointF ptStart_f = new PointF();
            PointF ptStop_f = new PointF();
            ptStart_f.x = (float) (ptStart.x / fRatioWH);
            ptStart_f.y = (float) (ptStart.y / 960);

            ptStop_f.x = (float) (ptStop.x / fRatioWH);
            ptStop_f.y = (float) (ptStop.y / 960);

            pAction.alActionPoint.add(ptStart_f);
            pAction.alActionPoint.add(ptStop_f);
        }

        return "success";
    }

    /**
     * Rebuilds the text anchor. Only a points list of exactly one entry is used; a longer list
     * leaves the anchor at the top-left (0,0).
     */
    private String UnWhithXYText(TL_PadAction pAction) {
        if (pAction.points.size() == 0) {
            return null;
        }
        pAction.alActionPoint.clear();
        double fRatioWH = (double) 960 / m_nOldHeight * m_nOldWidth;
        if (getPadMgr().getCurrentImage() != null) {
            Bitmap CurrentImage = getPadMgr().getCurrentImage();
            double fRatioHW = (double) 960 / CurrentImage.getHeight();
            fRatioWH = CurrentImage.getWidth() * fRatioHW;
        }
        PointF ptStart = new PointF();
        if (pAction.points.size() == 1) {
            ptStart = pAction.points.get(0);
        }
        if (pAction.nActionMode == TL_PadAction.factoryType.ft_Text) {
            PointF ptStart_f = new PointF();
            ptStart_f.x = (float) (ptStart.x / fRatioWH);
            ptStart_f.y = (float) (ptStart.y / 960);

            pAction.alActionPoint.add(ptStart_f);

        }
        return "success";
    }

    /**
     * Converts a relative point into scaled units and appends it to points. Example with width
     * 1706.7: (0.25, 0.5) becomes (426.7, 480). For rectangles and ellipses, the first call stores
     * the start and later calls store the offset from it: (0.5, 0.75) then stores (426.7, 240).
     */
    private void WhithXY(TL_PadAction pAction, PointF ptStart) {
        double fRatioWH = (double) 960 / m_nOldHeight * m_nOldWidth;
        if (getPadMgr().getCurrentImage() != null) {
            Bitmap CurrentImage = getPadMgr().getCurrentImage();
            fRatioWH = (double) 960 / CurrentImage.getHeight() * CurrentImage.getWidth();
        }

        PointF ptStart_f = null, ptStop_f = null;
        if (pAction.nActionMode == TL_PadAction.factoryType.ft_Rectangle || pAction.nActionMode == TL_PadAction.factoryType.ft_Ellipse) {
            if (pAction.points.size() != 0) {
                ptStart_f = new PointF();
                ptStop_f = new PointF();
                // Dividing and multiplying by the same factor gives back the stored start point.
                ptStart_f.x = (float) (pAction.points.get(0).x / fRatioWH * fRatioWH);
                ptStart_f.y = (float) (pAction.points.get(0).y / 960 * 960);

                ptStop_f.x = (float) (ptStart.x * fRatioWH) - ptStart_f.x;
                ptStop_f.y = (float) (ptStart.y * 960) - ptStart_f.y;

                pAction.points.add(ptStop_f);
            } else {
                ptStart_f = new PointF();
                ptStart_f.x = (float) (ptStart.x * fRatioWH);
                ptStart_f.y = (float) (ptStart.y * 960);

                pAction.points.add(ptStart_f);
            }
        } else if (pAction.nActionMode == TL_PadAction.factoryType.ft_Text) {
            ptStart_f = new PointF();
            ptStart_f.x = (float) (ptStart.x * fRatioWH);
            ptStart_f.y = (float) (ptStart.y * 960);

            pAction.points.add(ptStart_f);

        } else {
            ptStart_f = new PointF();
            ptStop_f = new PointF();
            ptStart_f.x = (float) (ptStart.x * fRatioWH);
            ptStart_f.y = (float) (ptStart.y * 960);

            ptStop_f.x = (float) (ptStart.x * fRatioWH);
            ptStop_f.y = (float) (ptStart.y * 960);

            pAction.points.add(ptStart_f);
        }
    }

    /**
     * Same conversion as WhithXY, but the result goes into ptSizingEndPointf as the live drag end
     * and points is left as it is. Rectangles and ellipses need points to hold a start already.
     */
    private void WhithXYPointF(TL_PadAction pAction, PointF ptStart) {
        double fRatioWH = (double) 960 / m_nOldHeight * m_nOldWidth;
        if (getPadMgr().getCurrentImage() != null) {
            Bitmap CurrentImage = getPadMgr().getCurrentImage();
            fRatioWH = (double) 960 / CurrentImage.getHeight() * CurrentImage.getWidth();
        }

        PointF ptStart_f = null, ptStop_f = null;
        if (pAction.nActionMode == TL_PadAction.factoryType.ft_Rectangle || pAction.nActionMode == TL_PadAction.factoryType.ft_Ellipse) {
            ptStart_f = new PointF();
            ptStop_f = new PointF();
            ptStart_f.x = (float) (pAction.points.get(0).x / fRatioWH * fRatioWH);
            ptStart_f.y = (float) (pAction.points.get(0).y / 960 * 960);

            ptStop_f.x = (float) (ptStart.x * fRatioWH) - ptStart_f.x;
            ptStop_f.y = (float) (ptStart.y * 960) - ptStart_f.y;

            pAction.ptSizingEndPointf = ptStop_f;
        } else if (pAction.nActionMode == TL_PadAction.factoryType.ft_Text) {
            ptStart_f = new PointF();
            ptStart_f.x = (float) (ptStart.x * fRatioWH);
            ptStart_f.y = (float) (ptStart.y * 960);

            pAction.ptSizingEndPointf = ptStart_f;

        } else {
            ptStart_f = new PointF();
            ptStart_f.x = (float) (ptStart.x * fRatioWH);
            ptStart_f.y = (float) (ptStart.y * 960);


            pAction.ptSizingEndPointf = ptStart_f;
        }
    }

    // 线段周围的点击区域
    public void getShotlineHotPath(Path path, PointF ptStart, PointF ptStop) {
        // Builds a closed band about 15 pixels to each side of the segment, used as its touch
        // area. The endpoints are ordered by x first.
        PointF theStartPoint;
        PointF theStopPoint;
        if (ptStart.x >= ptStop.x) {
            theStartPoint = ptStop;
            theStopPoint = ptStart;
        } else {
            theStartPoint = ptStart;
            theStopPoint = ptStop;
        }

        // (fRatioX, fRatioY) is the unit perpendicular scaled to ActionBorder. Example: a
        // horizontal segment 100 long gives (0, 15), a band 15 pixels above and below. A
        // zero-length segment gets no offset.
        float fLenth = (float) Math.sqrt((theStartPoint.x - theStopPoint.x) * (theStartPoint.x - theStopPoint.x) + (theStartPoint.y - theStopPoint.y) * (theStartPoint.y - theStopPoint.y));
        float fRatioX = 0;
        float fRatioY = 0;
        if (fLenth != 0) {
            fRatioX = Math.abs(theStartPoint.y - theStopPoint.y) * ActionBorder / fLenth;
            fRatioY = Math.abs(theStartPoint.x - theStopPoint.x) * ActionBorder / fLenth;
        }

        PointF ptPolygon0 = new PointF();
        PointF ptPolygon1 = new PointF();
        PointF ptPolygon2 = new PointF();
        PointF ptPolygon3 = new PointF();

        if (theStartPoint.y <= theStopPoint.y) {
            ptPolygon0.x = theStartPoint.x - fRatioX;
            ptPolygon1.x = theStartPoint.x + fRatioX;

            ptPolygon2.x = theStopPoint.x - fRatioX;
            ptPolygon3.x = theStopPoint.x + fRatioX;
        } else {
            ptPolygon0.x = theStartPoint.x + fRatioX;
            ptPolygon1.x = theStartPoint.x - fRatioX;

            ptPolygon2.x = theStopPoint.x + fRatioX;
            ptPolygon3.x = theStopPoint.x - fRatioX;
        }

        if (theStartPoint.x <= theStopPoint.x) {
            ptPolygon0.y = theStartPoint.y + fRatioY;
            ptPolygon1.y = theStartPoint.y - fRatioY;

            ptPolygon2.y = theStopPoint.y + fRatioY;
            ptPolygon3.y = theStopPoint.y - fRatioY;
        } else {
            ptPolygon0.y = theStartPoint.y + fRatioY;
            ptPolygon1.y = theStartPoint.y - fRatioY;

            ptPolygon2.y = theStopPoint.y + fRatioY;
            ptPolygon3.y = theStopPoint.y - fRatioY;
        }

        // The outline is traced with quadratic segments through the corners and the midpoints
        // between them, then closed.
        path.moveTo(ptPolygon0.x, ptPolygon0.y);
        path.quadTo(ptPolygon0.x, ptPolygon0.y, (ptPolygon1.x + ptPolygon0.x) / 2, (ptPolygon1.y + ptPolygon0.y) / 2);
        path.quadTo(ptPolygon1.x, ptPolygon1.y, (ptPolygon2.x + ptPolygon1.x) / 2, (ptPolygon2.y + ptPolygon1.y) / 2);
        path.quadTo(ptPolygon2.x, ptPolygon3.y, (ptPolygon3.x + ptPolygon2.x) / 2, (ptPolygon2.y + ptPolygon3.y) / 2);

        path.close();
    }

    /**
     * Smooths a stroke: each new point acts as the control point of a quadratic segment that ends
     * halfway to the next point. The path therefore stops half a segment before the last point.
     * Returns null for any mode other than pen and eraser.
     */
    public Path getMarkPenPath(TL_PadAction pAction) {
        if (pAction.nActionMode != TL_PadAction.factoryType.ft_markerPen && pAction.nActionMode != TL_PadAction.factoryType.ft_Eraser) {
            return null;
        }

        Path newPath = new Path();
        float last_x = 0, last_y = 0;
        for (int i = 0; i < pAction.alActionPoint.size(); i++) {
            PointF PolygonA = unRelativePoint(pAction.alActionPoint.get(i));

            if (i == 0) {
                newPath.moveTo(PolygonA.x, PolygonA.y);
                last_x = PolygonA.x;
                last_y = PolygonA.y;
            } else {
                newPath.quadTo(last_x, last_y, (PolygonA.x + last_x) / 2, (PolygonA.y + last_y) / 2);
                last_x = PolygonA.x;
                last_y = PolygonA.y;
            }
        }

        return newPath;
    }

    //生成每个最小PathAction 集合中的结合区
    public void calculateActionsRect(TL_PadAction pAction) {
        Path path;

        switch (pAction.nActionMode) {
            case ft_line: {
                if (UnWhithXYLine(pAction) == null) {
                    return;
                }
                PointF ptStart = null, ptStop = null;

                if (pAction.alActionPoint.size() == 2) {
                    ptStart = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStop = unRelativePoint(pAction.alActionPoint.get(1));
                } else if (pAction.alActionPoint.size() == 1) {
                    ptStart = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStop = unRelativePoint(pAction.ptSizingEnd);
                }

                if (ptStart != null && ptStop != null) {
                    path = new Path();
                    getShotlineHotPath(path, ptStart, ptStop);
                    pAction.HotRegion = new Region();

                    // Clipping to the background keeps the region inside the page even where the
                    // band extends past its edge.
                    Rect rcView = new Rect((int) m_rcBK.left, (int) m_rcBK.top, (int) m_rcBK.right, (int) m_rcBK.bottom);
                    pAction.HotRegion.setPath(path, new Region(rcView));
                    pAction.CoverArea = pAction.HotRegion.getBounds();
                }
            }
            break;
            case ft_Rectangle: {
                if (UnWhithXYLine(pAction) == null) {
                    return;
                }
                PointF ptStartF = null, ptStopF = null;

                RectF rectangeF = null;

                if (pAction.alActionPoint.size() == 2) {
                    ptStartF = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStopF = unRelativePoint(pAction.alActionPoint.get(1));
                } else if (pAction.alActionPoint.size() == 1) {
                    ptStartF = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStopF = unRelativePoint(pAction.ptSizingEnd);
                }

                if (ptStartF != null && ptStopF != null) {
                    path = new Path();
                    rectangeF = new RectF();
                    // The outer shape is grown by 15 pixels on each side.
                    rectangeF.left = Math.min(ptStartF.x, ptStopF.x) - ActionBorder;
                    rectangeF.top = Math.min(ptStartF.y, ptStopF.y) - ActionBorder;
                    rectangeF.right = Math.max(ptStartF.x, ptStopF.x) + ActionBorder;
                    rectangeF.bottom = Math.max(ptStartF.y, ptStopF.y) + ActionBorder;

                    path.addRect(rectangeF, Path.Direction.CCW);
                    pAction.HotRegion = new Region();
                    Rect rcView = new Rect((int) m_rcBK.left, (int) m_rcBK.top, (int) m_rcBK.right, (int) m_rcBK.bottom);
                    pAction.HotRegion.setPath(path, new Region(rcView));
                    // For hollow shapes larger than 10 pixels each way, an inner shape shrunk by
                    // 15 is removed, so only a ring about 30 pixels wide around the outline can be
                    // hit.
                    if (pAction.bIsFill == false) {
                        if (Math.abs(ptStartF.x - ptStopF.x) > 10 && Math.abs(ptStartF.y - ptStopF.y) > 10) {
                            path = new Path();
                            rectangeF = new RectF();
                            rectangeF.left = Math.min(ptStartF.x, ptStopF.x) + ActionBorder;
                            rectangeF.top = Math.min(ptStartF.y, ptStopF.y) + ActionBorder;
                            rectangeF.right = Math.max(ptStartF.x, ptStopF.x) - ActionBorder;
                            rectangeF.bottom = Math.max(ptStartF.y, ptStopF.y) - ActionBorder;

                            path.addRect(rectangeF, Path.Direction.CCW);
                            Region region = new Region();

                            region.setPath(path, new Region(rcView));
                            pAction.HotRegion.op(region, Region.Op.DIFFERENCE);
                        }

                    }
                    pAction.CoverArea = pAction.HotRegion.getBounds();
                }
            }
            break;
            case ft_Ellipse: {
                if (UnWhithXYLine(pAction) == null) {
                    return;
                }

                PointF ptStartF = null, ptStopF = null;

                RectF rectangeF = null;
                if (pAction.alActionPoint.size() == 2) {
                    ptStartF = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStopF = unRelativePoint(pAction.alActionPoint.get(1));
                } else if (pAction.alActionPoint.size() == 1) {
                    ptStartF = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStopF = unRelativePoint(pAction.ptSizingEnd);
                }
                if (ptStartF != null && ptStopF != null) {

                    path = new Path();
                    rectangeF = new RectF();
                    rectangeF.left = Math.min(ptStartF.x, ptStopF.x) - ActionBorder;
                    rectangeF.top = Math.min(ptStartF.y, ptStopF.y) - ActionBorder;
                    rectangeF.right = Math.max(ptStartF.x, ptStopF.x) + ActionBorder;
                    rectangeF.bottom = Math.max(ptStartF.y, ptStopF.y) + ActionBorder;

                    path.addOval(rectangeF, Path.Direction.CCW);
                    pAction.HotRegion = new Region();
                    Rect rcView = new Rect((int) m_rcBK.left, (int) m_rcBK.top, (int) m_rcBK.right, (int) m_rcBK.bottom);
                    pAction.HotRegion.setPath(path, new Region(rcView));
                    if (pAction.bIsFill == false) {

                        if (Math.abs(ptStartF.x - ptStopF.x) > 10 && Math.abs(ptStartF.y - ptStopF.y) > 10) {
                            path = new Path();
                            rectangeF = new RectF();
                            rectangeF.left = Math.min(ptStartF.x, ptStopF.x) + ActionBorder;
                            rectangeF.top = Math.min(ptStartF.y, ptStopF.y) + ActionBorder;
                            rectangeF.right = Math.max(ptStartF.x, ptStopF.x) - ActionBorder;
                            rectangeF.bottom = Math.max(ptStartF.y, ptStopF.y) - ActionBorder;

                            path.addOval(rectangeF, Path.Direction.CCW);
                            Region region = new Region();

                            region.setPath(path, new Region(rcView));
                            pAction.HotRegion.op(region, Region.Op.DIFFERENCE);
                        }

                    }

                    pAction.CoverArea = pAction.HotRegion.getBounds();
                }
            }
            break;
            case ft_Text: {
                if (UnWhithXYText(pAction) == null) {
                    return;
                }

                TextPaint textPaint = new TextPaint();
                textPaint.setColor(pAction.nPenColor);
                // The layout is measured at a fixed size of 20, not at the action's own width, and
                // wraps at the background's right edge.
                textPaint.setTextSize(20);

                PointF ptTextF = unRelativePoint(pAction.alActionPoint.get(0));
                StaticLayout layout = new StaticLayout(pAction.sText, textPaint, (int) (m_rcBK.right - ptTextF.x), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
                int m_LineNum = 0; // 实际行数
                int m_iMaxLen = 0; // 最大长度
                for (int i = 0; i < layout.getLineCount(); i++) {
                    m_LineNum++;
                    m_iMaxLen = Math.max((int) layout.getLineWidth(i), m_iMaxLen);
                }

                // Several lines use the widest line minus 2. A single line uses the full layout
                // width, which is the space up to the right edge.
                if (m_LineNum > 1) { // 多行
                    nTextWidth = m_iMaxLen - 2;
                } else { // 单行
                    nTextWidth = layout.getWidth();
                }

                Rect rectangeF = new Rect();
                rectangeF.left = (int) ptTextF.x;
                rectangeF.top = (int) ptTextF.y;

                // The box is as wide as the widest line and as tall as the layout. It is set
                // directly, not clipped to the background.
                rectangeF.right = rectangeF.left + m_iMaxLen;
                rectangeF.bottom = rectangeF.top + layout.getHeight();

                pAction.HotRegion = new Region();

                pAction.HotRegion.set(rectangeF);
                pAction.CoverArea = pAction.HotRegion.getBounds();

            }
            break;
            case ft_arrowLine:

                if (UnWhithXYLine(pAction) == null) {
                    return;
                }
                PointF ptStart_arrowLine = null, ptStop_arrowLine = null;
                if (pAction.alActionPoint.size() == 2) {
                    ptStart_arrowLine = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStop_arrowLine = unRelativePoint(pAction.alActionPoint.get(1));
                } else if (pAction.alActionPoint.size() == 1) {
                    ptStart_arrowLine = unRelativePoint(pAction.alActionPoint.get(0));
                    ptStop_arrowLine = unRelativePoint(pAction.ptSizingEnd);
                }
                if (ptStart_arrowLine != null && ptStop_arrowLine != null) {
                    path = new Path();

                    getShotlineHotPath(path, ptStart_arrowLine, ptStop_arrowLine);
                    pAction.HotRegion = new Region();

                    Rect rcView = new Rect((int) m_rcBK.left, (int) m_rcBK.top, (int) m_rcBK.right, (int) m_rcBK.bottom);
                    pAction.HotRegion.setPath(path, new Region(rcView));
                    pAction.CoverArea = pAction.HotRegion.getBounds();
                }

                break;

            case ft_markerPen:
            case ft_Eraser: {
                // Strokes of two or fewer scaled points get no hit region and keep whatever
                // CoverArea they had.
                if (pAction.points.size() <= 2) {
                    return;
                }
                pAction.alActionPoint.clear();
                for (int i = 0; i < pAction.points.size(); i++) {
                    pAction.alActionPoint.add(UnWhithXYLinePath(pAction.points.get(i)));
                }
                if (pAction.alActionPoint.size() > 2) {
                    pAction.HotRegion = new Region();
                    Rect rcView = new Rect((int) m_rcBK.left, (int) m_rcBK.top, (int) m_rcBK.right, (int) m_rcBK.bottom);
                    PointF ptStop, ptStart;
                    // The region is the union of the 15-pixel bands around each pair of
                    // neighbouring points along the stroke.
                    for (int i = 0; i < pAction.alActionPoint.size() - 1; i++) {
                        ptStart = pAction.alActionPoint.get(i);
                        ptStop = pAction.alActionPoint.get(i + 1);

                        ptStart = unRelativePoint(ptStart);
                        ptStop = unRelativePoint(ptStop);

                        path = new Path();
                        getShotlineHotPath(path, ptStart, ptStop);
                        Region tempRegin = new Region();
                        tempRegin.setPath(path, new Region(rcView));
                        pAction.HotRegion.op(tempRegin, Region.Op.UNION);
                    }

                    pAction.CoverArea = pAction.HotRegion.getBounds();
                }
            }
            break;
        }
    }

    /**
     * With no tool chosen on a dynamic PPT or isH5Docment document, returning false passes the
     * touch on to views behind this one. Down and up always return true. Only a move that panned
     * nothing reaches super.onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mToolsType == ToolsType.defaule) {
            if (WhiteBoradConfig.getsInstance().getCurrentFileDoc().isDynamicPPT() || WhiteBoradConfig.getsInstance().getCurrentFileDoc().isH5Docment()) {
                return false;
            }
        }

        int action = event.getAction();
        boolean bPaint = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                bPaint = OnTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                bPaint = OnTouchMove(event);
                if (bPaint) {
                    // Keeps the parent from taking the gesture over while drawing or panning.
                    ViewParent vp = this.getParent();
                    vp.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                bPaint = OnTouchUp(event);
                break;
            default:
                // Other actions, such as cancel, are taken but not processed, so an action in
                // progress stays as it was.
                bPaint = true;
                break;
        }


        if (bPaint) {
            ViewParent vp = this.getParent();
            vp.requestDisallowInterceptTouchEvent(true);

            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Requires initInputPop first. m_nOrgRcBK... the background rectangle is copied into m_orgRcBK
     * so the later commit measures the position against it. The popup's send callback commits the
     * text, and its change callback forwards the text to the on-page editor. The editor opens at
     * the tap with the font size in pixels, and closing the popup removes it.
     */
    public void insertText(float fX, float fY) {
        m_orgRcBK = new RectF(m_rcBK);

        inputWindowPop.showBoardPopupWindow(this, true,
                new OnSendClickListener() {
                    @Override
                    public void ShowText(String message) {
                        onInsertText(message, fX, fY);
                    }

                    @Override
                    public void textChange(String message) {
                        mEditTextInputControl.changeTextInput(message);
                    }


                });

        if (mEditTextInputControl != null) {
            mEditTextInputControl.showTextInput(fX, fY, (int) (m_nPenWidth / penWidthRatio()), m_nPenColor);
        }

        inputWindowPop.chat_input_popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mEditTextInputControl.removeEditText();//移除编辑框
            }
        });
    }

    /**
     * Builds a text action anchored at the tap, with the same width formula as OnTouchDown. It
     * computes the region and text width, then sends the action. Unlike OnTouchUp, it does not add
     * the action to topActions.
     */
    public void onInsertText(String text, float fX, float fY) {
        m_tl_CurrentPadAction = new TL_PadAction();
        UUID = getPadMgr().getUUID();

        m_tl_CurrentPadAction.sID = "" + m_tl_CurrentPadAction.hashCode();
        m_tl_CurrentPadAction.nDocID = getPadMgr().mCurrentShareDoc.getFiledata().getFileid();
        m_tl_CurrentPadAction.nPage = String.valueOf(getPadMgr().mCurrentShareDoc.getFiledata().getCurrpage());
        m_tl_CurrentPadAction.id = UUID + "###_SharpsChange_" + m_tl_CurrentPadAction.nDocID + "_" + m_tl_CurrentPadAction.nPage;
        m_tl_CurrentPadAction.boardType = 0;
        m_tl_CurrentPadAction.nActionMode = TL_PadAction.factoryType.ft_Text;

        double iPenWidth;
        iPenWidth = (m_nPenWidth * 1.0) * (60.0 / 100) * penWidthRatio() * dbZoomScale;

        m_tl_CurrentPadAction.nPenWidth = (int) iPenWidth;
        m_tl_CurrentPadAction.nPenColor = m_nPenColor;
        m_tl_CurrentPadAction.bIsFill = m_bActionfill;
        m_tl_CurrentPadAction.alActionPoint = new ArrayList<PointF>();

        // relativePoint uses the m_orgRcBK snapshot saved by insertText here, then clears it.
        PointF ptRelative = relativePoint(new PointF(fX, fY));
        m_tl_CurrentPadAction.alActionPoint.add(ptRelative);

        WhithXY(m_tl_CurrentPadAction, new PointF(ptRelative.x, ptRelative.y));
        m_tl_CurrentPadAction.sText = text;
        // Must run before nTextWidth is copied, because it is what computes that width.
        calculateActionsRect(m_tl_CurrentPadAction);
        m_tl_CurrentPadAction.nTextWidth = nTextWidth; //文字宽度
        if (m_iSync != null) {
            m_iSync.SendActions(1, m_tl_CurrentPadAction);
        }

        // invalidate only schedules a redraw; since the action is cleared straight after, onDraw
        // does not paint it as the current action.
        invalidate();
        m_tl_CurrentPadAction = null;
    }

    /**
     * The tool setters below only store values. They take effect at the next touch down.
     */
    public void setToolsType(ToolsType toolsType) {
        this.mToolsType = toolsType;
    }

    public void setmToolsPenType(ToolsPenType toolsPenType) {
        this.mToolsPenType = toolsPenType;
    }

    public void setmToolsPenColor(int color) {
        this.mToolsPenColor = color;
    }

    public void setmToolsPenProgress(int progress) {
        this.mToolsPenProgress = progress;
    }

    public void setmToolsFontColor(int color) {
        this.mToolsFontColor = color;
    }

    public void setmToolsFontSize(int size) {
        this.mToolsFontSize = size;

    }

    public void setmToolsFormType(ToolsFormType toolsFormType) {
        this.mToolsFormType = toolsFormType;
    }

    public void setmToolsFormColor(int color) {
        this.mToolsFormColor = color;

    }

    public void setmToolsFormWidth(int width) {
        this.mToolsFormWidth = width;
    }

    public void setmToolsEraserWidth(int width) {
        this.mToolsEraserWidth = width;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Must be called before any text tool tap, since insertText uses the popup without a null
     * check.
     */
    public void initInputPop(Activity activity) {
        inputWindowPop = new WhiteInputPop(activity);
    }

    public void setmPaintPadActionUp(PaintPadActionUp studentPaintPadActionUp) {
        this.mPaintPadActionUp = studentPaintPadActionUp;
    }

    public void setSyncInterface(FaceShareControl iSync) {
        m_iSync = iSync;
    }

    @Override
    public void onChange() {
        new Handler(getPadMgr().mAppContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PaintPad.this.invalidate();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        // The mode set by setDrawShow decides at attach time which manager list the pad joins, so
        // it must be set before the view is attached.
        if (isDisplayDraw) {// 激光笔集合
            getPadMgr().addOnTopDataChangeListener(this);
        } else {
            getPadMgr().addOnDataChangeListener(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching also clears the manager's mSumLetty map of page actions.
        getPadMgr().removeOnDataChangeListener(this);
        getPadMgr().mSumLetty.clear();
        super.onDetachedFromWindow();
    }

    public void setPaintPadMoveInterface(PaintPadMoveInterface paintPadMoveInterface) {
        this.mPaintPadMoveInterface = paintPadMoveInterface;
    }

    public void setDrawShow(boolean drawShow) {
        this.isDisplayDraw = drawShow;
    }

    public void setHideDraw(boolean isHideDraw) {
        this.isHideDraw = isHideDraw;

        // When RoomControler.isHideDrawPath() is true, a request to hide is turned back into
        // showing. postInvalidate redraws from any thread.
        if (isHideDraw && RoomControler.isHideDrawPath()) {
            this.isHideDraw = false;
        }

        postInvalidate();
    }

    public void setDrawSize(int width, int height) {
        // Only a real size change fits the background again. m_rcBK goes back to the unzoomed fit
        // while dbZoomScale keeps its value.
        if (m_nOldWidth != width || m_nOldHeight != height) {
            m_nOldWidth = width;
            m_nOldHeight = height;
            CheckBkImageSize();
            postInvalidate();
        }

    }


    /**
     * Zero-based index. PaintBk replaces it whenever the customised whiteboard setting and
     * WBSession give a valid index.
     */
    public void setWhiteBoardbackgroundIndex(int index) {
        this.colorIndex = index;
    }

    @Override
    public void onRefresh() {
        new Handler(getPadMgr().mAppContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PaintPad.this.invalidate();
            }
        });
    }

    public void setmEditTextInputControl(EditTextInputControl mEditTextInputControl) {
        this.mEditTextInputControl = mEditTextInputControl;
    }

}
