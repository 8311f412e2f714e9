package app.recorder;

/**
 * Interface for recording implementations
 * of prerecorded or live audio source
 *
 */
public interface PlaybackControl {

    /**
     * Starts recording when idle, otherwise stops it.
     */
    void togglePlay();

    boolean isPlaying();

    void pause();

    int getPosition();

    boolean hasTakes();

    /**
     * Drops playback state so the recorder can start from scratch.
     */
    void reset();
}
