package events;

/**
 * A change of the metronome; BPM_CHANGED carries the new tempo.
 */
public class MetronomeBpmEvent {
    public enum Type {
        BPM_CHANGED
    }

    private final Type type;
    private final int bpm;

    public MetronomeBpmEvent(Type type, int bpm) {
        this.type = type;
        this.bpm = bpm;
    }

    public Type getType() {
        return type;
    }

    public int getBpm() {
        return bpm;
    }
}
