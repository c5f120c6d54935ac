/*
 * Turns each phone-state broadcast into a mute flag for the room. Ringing, off-hook or a missing
 * state mutes, only the idle state unmutes, and other actions are ignored.
 */
package com.zalnotra.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.velmeren.room.TKRoomManager;

/** A phone call mutes the room's sound until the call ends. */
public class BroadcastReceiverMgr extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        TKRoomManager.getInstance().setMuteAllStream(!TelephonyManager.EXTRA_STATE_IDLE.equals(state));
    }
}
