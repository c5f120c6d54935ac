package player.api;

/**
 * Told by the player host when the user's state changes (the X5 video's user-state callback).
 */
public interface PlayerListener {
    void onUserStateChanged();
}
