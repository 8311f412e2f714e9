package model;

/**
 * Posted when a recording has been saved.
 */
public class RecordSavedEvent {
}
