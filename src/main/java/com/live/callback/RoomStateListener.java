/*
 * Registered through RoomClient.setCallbacks; kick-outs, and the ClassBegin message being set or
 * deleted, arrive here.
 */
package com.live.callback;

/** Room events the page that entered the room shows. */
public interface RoomStateListener {
    /** reason: one of RoomCodes.KICK_OUT, CHAIRMAN_KICK_OUT, CHAIRMAN_CLASS_FINISH, CHAIRMAN_CLASS_CANCEL. */
    void onKickOut(int reason);

    void onClassBegin();

    void onClassDismiss();
}
