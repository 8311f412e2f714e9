package events;

/**
 * Posted when a recording has been deleted.
 */
public class RecordsChangedEvent {
}
