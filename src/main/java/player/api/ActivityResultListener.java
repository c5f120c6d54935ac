package player.api;

import android.content.Intent;

/**
 * Output of SdkManager.play: gets the activity results and the player listener.
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void setPlayerListener(PlayerListener listener);
}
