/*
 * Eagerly created singleton with public fields that callers update directly; reset returns mediaId
 * to null and progress and length to 0.
 */
package app.room.state;

/** The media (audio/video file) being shared in the room and its progress. */
public class MediaStateManager {
    private static final MediaStateManager instance = new MediaStateManager();
    public String mediaId;
    public long progress;
    public long length;

    public static MediaStateManager getInstance() {
        return instance;
    }

    public void reset() {
        mediaId = null;
        progress = 0;
        length = 0;
    }
}
