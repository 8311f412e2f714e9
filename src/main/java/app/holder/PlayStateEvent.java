/*
 * Carries a PlayState as an event payload, passed to the constructor and returned by getValue.
 */
package app.holder;

import state.PlayState;

public class PlayStateEvent {


    PlayState value;

    public PlayStateEvent(PlayState value) {
        this.value = value;
    }

    public PlayState getValue() {
        return value;
    }
}
