package app.holder;

import instruments.Instrument;

/**
 * Wraps a single Instrument; the value is fixed at construction.
 */
public class HolderD {
    private Instrument value;

    public HolderD(Instrument value) {
        this.value = value;
    }

    public Instrument getValue() {
        return value;
    }
}
