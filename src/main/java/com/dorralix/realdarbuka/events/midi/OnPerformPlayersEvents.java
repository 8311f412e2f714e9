/*
 * Event object carrying one player action; STOP is the only Action value defined.
 */
package com.dorralix.realdarbuka.events.midi;

public class OnPerformPlayersEvents {
    private Action action;

    public OnPerformPlayersEvents(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public enum Action {
        STOP
    }
}
