package player.sdk;

import player.api.PlayerListener;

/**
 * Hands a user-state change back to the SDK's video host.
 */
public class PlayerCallbackImpl implements PlayerListener {
    public SdkManager manager;

    public PlayerCallbackImpl(SdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUserStateChanged() {
        manager.sdk.c();
    }
}
