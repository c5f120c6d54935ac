/*
 * Every tool start becomes one room message addressed to everyone, carrying isShow true and the
 * sender's peerId. The public methods differ only in the tool name they pass.
 */
package classroom.tools.action;

import com.velmeren.room.TKRoomManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a classroom tool for everyone: each one is a saved room message tied to ClassBegin.
 */
public class ToolsActionManager {
    private static ToolsActionManager instance;

    public static synchronized ToolsActionManager getInstance() {
        if (instance == null) {
            instance = new ToolsActionManager();
        }
        return instance;
    }

    private int start(String name) {
        JSONObject data = new JSONObject();
        try {
            data.put("isShow", true);
            data.put("fromID", TKRoomManager.getInstance().getMySelf().peerId);
        } catch (JSONException ignored) {
        }
        // The tool name serves as both the message id and the message name, and pubMsg's result is
        // returned unchanged. A JSONException skips the remaining fields, but the message is still
        // sent.
        return TKRoomManager.getInstance().pubMsg(name, name, "__all", data.toString(), true, "ClassBegin", null);
    }

    public int startAnswer() {
        return start("Question");
    }

    public int startTimer() {
        return start("timer");
    }

    public int startRush() {
        return start("qiangDaQi");
    }

    public int startWhiteboard() {
        return start("BlackBoard_new");
    }
}
