package app.room.layout;

/** Progress of the media shared in the room. */
public interface ProgressListener {
    void onProgress(long current, long total);
}
