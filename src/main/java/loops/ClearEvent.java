package loops;

/**
 * Posted when a recording starts, so pages that play sound (the web tab) stop theirs.
 */
public class ClearEvent {
}
