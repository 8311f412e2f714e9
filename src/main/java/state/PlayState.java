package state;

/** Whether playback is running; carried by the play-state events. */
public enum PlayState {
    PLAY, STOP
}
