/*
 * Callbacks for the connection lifecycle, reconnect attempts, errors, server notifications and
 * responses. The raw socket arguments arrive as Object arrays.
 */
package com.velmeren.signaling;

/** Events of the signalling socket (SignalConnection). */
public interface RoomListener {
    void onRoomConnected();

    void onRoomDisconnected(String reason);

    void onRoomConnectionLost();

    void onRoomReconnectAttempt(Object[] args);

    void onRoomConnectionError(Object[] args);

    void onRoomNotification(String event, Object[] args);

    void onRoomResponse(String event, Object[] args, Object obj, Object userarg);
}
