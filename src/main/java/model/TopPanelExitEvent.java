package model;

/**
 * Asks the main screen to show (true) or hide (false) its top panel.
 */
public class TopPanelExitEvent {
    public final boolean show;

    public TopPanelExitEvent(boolean show) {
        this.show = show;
    }
}
