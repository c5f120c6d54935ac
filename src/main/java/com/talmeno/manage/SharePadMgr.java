/*
 * Keeps one shared store of whiteboard actions and tells listening pads when they change. Local
 * actions arrive through SendActions: the sender id is stamped, the action is stored, it leaves
 * topActions, pads are notified, and a JSON copy is published. Remote ones enter through
 * onRemoteAction: the text is parsed by fromJson, stored and notified. toJson and fromJson must
 * agree on keys and point format. store keeps only the first copy of a given id and sID pair.
 */
package com.talmeno.manage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.talmeno.bean.LaserPenBean;
import com.talmeno.bean.ShareDoc;
import com.talmeno.bean.ShowPageBean;
import com.talmeno.bean.TL_PadAction;
import com.talmeno.interfaces.FaceShareControl;
import com.velmeren.room.TKRoomManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the whiteboard's actions by page ("fileid-page" in mSumLetty) and the page shown
 * (mCurrentShareDoc). An action drawn here is stored and sent to the room as a "SharpsChange"
 * message; one that comes from the room is stored the same way, and the pads are told to redraw.
 */
public class SharePadMgr implements FaceShareControl {
    public static final String MSG_NAME = "SharpsChange";
    private static SharePadMgr instance;
    public Context mAppContext;
    /**
     * Starts on a blank ShareDoc, file id "0".
     */
    public ShowPageBean mCurrentShareDoc = new ShowPageBean(new ShareDoc());
    public Map<String, List<TL_PadAction>> mSumLetty = new HashMap<>();
    /**
     * Actions in progress; SendActions removes an action from here once it is final.
     */
    public List<TL_PadAction> topActions = new ArrayList<>();
    public LaserPenBean mLaserPenBean;
    private Bitmap currentImage;
    private final List<DataChangeListener> dataListeners = new ArrayList<>();
    private final List<TopDataChangeListener> topListeners = new ArrayList<>();

    public interface DataChangeListener {
        void onChange();
    }

    public interface TopDataChangeListener {
        void onRefresh();
    }

    public static synchronized SharePadMgr getInstance() {
        if (instance == null) {
            instance = new SharePadMgr();
        }
        return instance;
    }

    public void setContext(Context context) {
        // Only the application context is kept, so no Activity is held by this singleton.
        mAppContext = context.getApplicationContext();
    }

    /** The page's background image; null for the blank board. */
    public Bitmap getCurrentImage() {
        return currentImage;
    }

    public void setCurrentImage(Bitmap image) {
        currentImage = image;
        // A new background also triggers a redraw of the data listeners.
        notifyChange();
    }

    /** Whose actions these are: this user's peer id. */
    public String getUUID() {
        return TKRoomManager.getInstance().getMySelf().peerId;
    }

    public void addOnDataChangeListener(DataChangeListener listener) {
        // Adding the same listener twice has no effect.
        if (!dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    public void removeOnDataChangeListener(DataChangeListener listener) {
        dataListeners.remove(listener);
        // Also removes the object from the top list, which matters when one object implements both
        // listener types.
        topListeners.remove(listener);
    }

    public void addOnTopDataChangeListener(TopDataChangeListener listener) {
        if (!topListeners.contains(listener)) {
            topListeners.add(listener);
        }
    }

    /** Tells the laser (top) pads to redraw. */
    public void informTop() {
        // Iterates a copy, so a listener may remove itself during the callback without a
        // ConcurrentModificationException.
        for (TopDataChangeListener listener : new ArrayList<>(topListeners)) {
            listener.onRefresh();
        }
    }

    private void notifyChange() {
        for (DataChangeListener listener : new ArrayList<>(dataListeners)) {
            listener.onChange();
        }
    }

    private void store(TL_PadAction action) {
        // Builds the page key, e.g. doc "12" page "3" gives "12-3".
        String key = action.nDocID + "-" + action.nPage;
        List<TL_PadAction> page = mSumLetty.get(key);
        if (page == null) {
            mSumLetty.put(key, page = new ArrayList<>());
        }
        for (TL_PadAction stored : page) {
            // An action with the same id and sID as one already stored is dropped, and the earlier
            // copy stays; this is how our own echo is skipped.
            if (stored.id.equals(action.id) && stored.sID.equals(action.sID)) {
                return;
            }
        }
        page.add(action);
    }

    @Override
    public void SendActions(int mode, TL_PadAction action) {
        // Stamped first, so both the stored copy and the sent JSON carry our peer id.
        action.fromID = getUUID();
        store(action);
        // Leaves the in-progress list now that it is final.
        topActions.remove(action);
        notifyChange();
        // The message id joins id and sID, e.g. "a1" and "s7" give "a1_s7"; the other arguments
        // are passed as they stand.
        TKRoomManager.getInstance().pubMsg(MSG_NAME, action.id + "_" + action.sID, "__all", toJson(action).toString(),
                true, "ClassBegin", null);
    }

    /** An action message from the room (name SharpsChange); own echoes are already stored. */
    public void onRemoteAction(String data, boolean inList) {
        try {
            // If the text fails to parse, only a stack trace is printed; nothing is stored or
            // notified.
            TL_PadAction action = fromJson(new JSONObject(data));
            // Records whether the action came with the room's saved history.
            action.inList = inList;
            store(action);
            notifyChange();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static JSONObject toJson(TL_PadAction action) {
        JSONObject json = new JSONObject();
        try {
            // The mode is written as its enum name, e.g. "ft_line", which fromJson reads back with
            // valueOf.
            json.put("id", action.id).put("sID", action.sID).put("docID", action.nDocID).put("page", action.nPage)
                    .put("mode", action.nActionMode.name()).put("color", action.nPenColor).put("width", action.nPenWidth)
                    .put("fill", action.bIsFill).put("fromID", action.fromID).put("textWidth", action.nTextWidth);
            // The text key is left out when there is no text, and fromJson reads its absence as
            // null.
            if (action.sText != null) {
                json.put("text", action.sText);
            }
            // Points go out as [x,y] pairs, e.g. [[10.0,20.0],[30.5,40.0]].
            JSONArray points = new JSONArray();
            for (PointF p : action.points) {
                points.put(new JSONArray().put(p.x).put(p.y));
            }
            json.put("points", points);
        } catch (JSONException ignored) {
        }
        return json;
    }

    static TL_PadAction fromJson(JSONObject json) throws JSONException {
        TL_PadAction action = new TL_PadAction();
        // These keys are required: if one is missing, getString or getInt throws and
        // onRemoteAction drops the message.
        action.id = json.getString("id");
        action.sID = json.getString("sID");
        action.nDocID = json.getString("docID");
        action.nPage = json.getString("page");
        // Needs the exact enum name written by toJson.
        action.nActionMode = TL_PadAction.factoryType.valueOf(json.getString("mode"));
        action.nPenColor = json.getInt("color");
        action.nPenWidth = json.getInt("width");
        action.bIsFill = json.getBoolean("fill");
        // Optional: a missing fromID reads as "" and a missing textWidth reads as 0.
        action.fromID = json.optString("fromID");
        action.nTextWidth = json.optInt("textWidth");
        action.sText = json.has("text") ? json.getString("text") : null;
        action.isDraw = true;
        JSONArray points = json.getJSONArray("points");
        // Each entry must be a two-number array in the same order toJson writes, x first.
        for (int i = 0; i < points.length(); i++) {
            JSONArray p = points.getJSONArray(i);
            action.points.add(new PointF((float) p.getDouble(0), (float) p.getDouble(1)));
        }
        return action;
    }

    public void resetInstance() {
        // The next getInstance starts empty; listeners registered here stay on the old object.
        instance = null;
    }
}
