/*
 * Lazily created singleton that reads the room properties from TKRoomManager on demand.
 */
package app.room.state;

import com.velmeren.room.TKRoomManager;

import org.json.JSONObject;

/**
 * The room's configuration, read from the properties the room check returned.
 */
public class ConfigManager {
    private static ConfigManager instance;
    private String helpUrl;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /** 0 one-to-one, otherwise one-to-many. */
    public int getRoomType() {
        JSONObject properties = TKRoomManager.getInstance().getRoomProperties();
        // Missing properties and a missing roomtype key both give 0.
        return properties == null ? 0 : properties.optInt("roomtype");
    }

    public String getHelpUrl() {
        // The first read is cached, including the empty string given when properties are missing,
        // so later property changes are seen only after reset.
        if (helpUrl == null) {
            JSONObject properties = TKRoomManager.getInstance().getRoomProperties();
            helpUrl = properties == null ? "" : properties.optString("helpurl");
        }
        return helpUrl;
    }

    public void reset() {
        helpUrl = null;
    }
}
