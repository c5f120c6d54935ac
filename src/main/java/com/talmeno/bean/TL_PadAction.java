/*
 * Describes one drawn whiteboard action and the drawing state kept with it.
 */
package com.talmeno.bean;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;

import java.util.ArrayList;

/**
 * One whiteboard action (stroke, line, shape, text, eraser) on a page of a document. points hold
 * the action in the page's virtual units (960 high); alActionPoint the same points as fractions of
 * the page, rebuilt for drawing.
 */
public class TL_PadAction {
    public enum factoryType {
        ft_markerPen, ft_line, ft_arrowLine, ft_Text, ft_Rectangle, ft_Ellipse, ft_Eraser
    }

    /**
     * id together with sID identifies an action; SharePadMgr.store ignores a second action with
     * both equal.
     */
    public String sID;
    public String id;
    /**
     * nDocID and nPage form the page key, e.g. doc "12" page "3" gives "12-3".
     */
    public String nDocID;
    public String nPage;
    public String sText;
    /**
     * Set by SharePadMgr.SendActions to this user's peer id before sending.
     */
    public String fromID;
    public factoryType nActionMode;
    public int boardType;
    public int nPenWidth;
    public int nPenColor;
    public int nTextWidth;
    /** 0 drawn; otherwise cleared. */
    public int mClear;
    public boolean bIsFill;
    /**
     * fromJson sets this to true on every action that arrives from the room.
     */
    public boolean isDraw;
    /** Not drawn yet on this pad (the first draw reports where it ends). */
    public boolean isNew = true;
    /** Came with the room's saved history rather than live. */
    public boolean inList;
    public ArrayList<PointF> alActionPoint = new ArrayList<>();
    /**
     * Only points, not alActionPoint, are written by SharePadMgr.toJson and sent to the room.
     */
    public ArrayList<PointF> points = new ArrayList<>();
    public PointF ptSizingEnd;
    public PointF ptSizingEndPointf;
    public Path LinePath;
    public Rect CoverArea;
    public Region HotRegion;
}
