package app.audio;

/**
 * The player behind NowPlaying: whether another track follows, and a reset to its start.
 */
public interface AudioPlayer {
    boolean hasNext();

    void reset();
}
