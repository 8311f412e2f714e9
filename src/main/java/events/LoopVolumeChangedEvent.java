package events;

/**
 * Posted when the grooves volume setting changes.
 */
public class LoopVolumeChangedEvent {
}
