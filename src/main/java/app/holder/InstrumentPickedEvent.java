/*
 * Event that carries the picked Instrument, which stays as constructed because the private field
 * has no setter.
 */
package app.holder;

import com.dorralix.realdarbuka.factory.Instrument;

public class InstrumentPickedEvent {
    private Instrument value;

    public InstrumentPickedEvent(Instrument value) {
        this.value = value;
    }

    public Instrument getValue() {
        return value;
    }
}
