/*
 * Playback control contract that toggles play state and mute; MediaSession.getControls hands it
 * out.
 */
package media.api;

/**
 * 播放控制接口
 */
public interface PlaybackControls {
    void setPlaying(boolean playing);

    void setMuted(boolean muted);
}
