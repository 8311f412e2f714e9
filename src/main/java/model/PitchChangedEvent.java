package model;

/**
 * Posted when the pitch setting changes.
 */
public class PitchChangedEvent {
}
