/*
 * Keeps a local showing flag and publishes the dial message through TKRoomManager. show and spin
 * both end in publish, which adds isShow and sends the message to "__all". stop deletes the
 * message only while showing, and dismiss just clears the flag without telling the room.
 */
package app.room.layout;

import com.velmeren.room.TKRoomManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

/**
 * The turntable tool: showing it tells everyone in the room through the "dial" message; a spin
 * sends the angle it stops at.
 */
public class TurntableController {
    public static final String MSG_NAME = "dial";
    public static final String MSG_ID = "dialMes";
    private static TurntableController instance;
    private final Random random = new Random();
    private boolean showing;

    public static synchronized TurntableController getInstance() {
        if (instance == null) {
            instance = new TurntableController();
        }
        return instance;
    }

    public boolean isShowing() {
        return showing;
    }

    /** isShow: open or close it; send: tell the room (the teacher's own action). */
    public void show(boolean isShow, boolean send) {
        showing = isShow;
        if (send) {
            // A plain open or close sends only isShow, with no angle.
            publish(new JSONObject(), isShow);
        }
    }

    /** Spins the turntable and sends the angle where it stops. */
    public int spin() {
        // Five full turns plus 0 to 359 degrees, so 1800 to 2159; e.g. nextInt returning 45 gives
        // 1845, sent as "rotate(1845deg)".
        int angle = 360 * 5 + random.nextInt(360);
        JSONObject data = new JSONObject();
        // The keys are non-null literals and the values are strings or booleans, so these catches
        // exist only for the checked exception.
        try {
            data.put("rotationAngle", "rotate(" + angle + "deg)");
        } catch (JSONException ignored) {
        }
        // spin publishes isShow true but leaves showing as it was.
        publish(data, true);
        return angle;
    }

    private void publish(JSONObject data, boolean isShow) {
        try {
            data.put("isShow", isShow);
        } catch (JSONException ignored) {
        }
        TKRoomManager.getInstance().pubMsg(MSG_NAME, MSG_ID, "__all", data.toString(), true, "ClassBegin", null);
    }

    public void stop() {
        if (showing) {
            TKRoomManager.getInstance().delMsg(MSG_NAME, MSG_ID, "__all", null);
        }
    }

    public void dismiss() {
        showing = false;
    }
}
