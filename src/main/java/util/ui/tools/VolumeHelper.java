/*
 * Reads the music stream's current and maximum volume from AudioManager. Between start and stop,
 * it listens for the system's volume-change broadcast and passes the current music level to the
 * listener. The receiver is kept in a field so that stop can unregister it from the same context.
 */
package util.ui.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Watches the music stream volume (the speaker level) and reports each change.
 */
public class VolumeHelper {
    /**
     * The handler ignores the intent's extras and reads the music level afresh, so the listener
     * always gets the STREAM_MUSIC value.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private final Context context;
    private final AudioManager audioManager;
    private VolumeListener listener;
    private BroadcastReceiver receiver;

    public interface VolumeListener {
        void onVolumeChanged(int level);
    }

    public VolumeHelper(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setVolumeListener(VolumeListener listener) {
        this.listener = listener;
    }

    public int getCurrentVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void start() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The listener is read on each broadcast, so one set after start is still used;
                // with none set, the event is dropped.
                if (VOLUME_CHANGED_ACTION.equals(intent.getAction()) && listener != null) {
                    listener.onVolumeChanged(getCurrentVolume());
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void stop() {
        if (receiver != null) {
            // unregisterReceiver throws for a receiver that is not registered. Clearing the field
            // makes a repeated stop, or a stop without start, do nothing.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
