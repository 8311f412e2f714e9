/*
 * Event object that carries one PlayState, set at construction and read back through getValue.
 */
package app.holder;

import state.PlayState;

public class GroovePlayerStateEvent {
    PlayState value;

    public GroovePlayerStateEvent(PlayState value) {
        this.value = value;
    }

    public PlayState getValue() {
        return value;
    }
}
