/*
 * Holds a single instrument view as its only child and a stack of at most two Instrument objects
 * to switch between, tracked by currentIndex. pickInstrument adds or replaces entries,
 * getCurrentStackInstrument advances to the other slot, and getNextPreviewStackInstrument peeks at
 * it without moving.
 */
package com.dorralix.realdarbuka.views.instrument;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import listeners.DarbukaListener;

import com.dorralix.realdarbuka.factory.Instrument;

import java.util.LinkedList;

public class InstrumentLayout extends FrameLayout {

    private final LinkedList<Instrument> stackInstruments;
    private final LinkedList<DarbukaListener> instrumentViews;
    private int currentIndex;

    public InstrumentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        instrumentViews = new LinkedList<>();
        stackInstruments = new LinkedList<>();
    }

    /**
     * Returns null unless two instruments are stacked.
     */
    private Instrument instrumentAt(int index) {
        return hasNextInstrument() ? stackInstruments.get(index) : null;
    }

    /**
     * Any previous view is dropped and removed from the layout, so the list holds one view at a
     * time.
     */
    public boolean setStack(DarbukaListener instrumentView) {
        if (!instrumentViews.isEmpty()) {
            instrumentViews.clear();
            removeAllViews();
        }

        instrumentViews.add(instrumentView);
        addView((View) instrumentViews.getLast());
        return true;
    }

    /**
     * An instrument with a matching id is returned as stored and currentIndex stays. Tracing new
     * ids: the first gives size 1 and currentIndex (0+1+1)%1 = 0; the second gives size 2 and
     * (0+2+1)%2 = 1, returning it; a third overwrites index 1.
     */
    public Instrument pickInstrument(Instrument instrument) {
        int id = instrument.getId();

        for (int i = 0; i < stackInstruments.size(); i++) {
            if (stackInstruments.get(i).getId() == id)
                return stackInstruments.get(i);
        }

        // At most two instruments are kept; a full stack replaces the current one
        if (stackInstruments.size() == 2) {
            stackInstruments.set(currentIndex, instrument);
        } else {
            stackInstruments.add(instrument);
            currentIndex = nextIndex(currentIndex);
        }

        return stackInstruments.get(currentIndex);
    }

    public void clear() {
        getInstrumentView().clear();
    }

    /**
     * Wraps to the other slot: with two instruments, 0 goes to 1 and 1 goes to 0.
     */
    public int nextIndex(int index) {
        return (index + stackInstruments.size() + 1) % stackInstruments.size();
    }

    public void refreshSettings() {
        getInstrumentView().refresh();
        getInstrumentView().attach(getInstrumentView());
    }

    public boolean hasNextInstrument() {
        return !(stackInstruments.isEmpty() || stackInstruments.size() < 2);
    }

    /**
     * Advances currentIndex even when fewer than two instruments are stacked, in which case it
     * returns null.
     */
    public Instrument getCurrentStackInstrument() {
        currentIndex = nextIndex(currentIndex);
        return instrumentAt(currentIndex);
    }

    /**
     * Throws NoSuchElementException if setStack was never called.
     */
    public DarbukaListener getInstrumentView() {
        return instrumentViews.getLast();
    }

    public Instrument getNextPreviewStackInstrument() {
        return instrumentAt(nextIndex(currentIndex));
    }
}
