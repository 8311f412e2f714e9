package listeners;

import com.dorralix.realdarbuka.factory.InstrumentType;

/**
 * A screen of the instrument picker: it takes the back press, and the instrument type chosen in
 * its type list.
 */
public interface BackPressListener {
    boolean onBackPressed();

    void onInstrumentTypeSelected(InstrumentType instrumentType);
}
