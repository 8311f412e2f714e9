/*
 * Holds playback settings for one catalog entry: speed, volume, balance, reverse and loop flags, a
 * position index and an instrument. The instrument is stored as its numeric code and turned back
 * into an InstrumentKind on demand. The with methods return this so calls can be chained.
 */
package app.model;

import app.helper.ViewUtils;
import instrument.InstrumentKind;

public class CatalogEntity {
    private boolean reversed;
    private boolean looping;
    private int index;
    private float volume;
    private int instrumentId;
    private float balance;
    private float speed;

    /**
     * Speed and volume start at 1.0 and balance at 0.0. The flags, index and instrument code start
     * at their zero defaults.
     */
    public CatalogEntity() {
        speed = 1.0F;
        volume = 1.0F;
        balance = 0.0F;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isReversed() {
        return reversed;
    }

    public float getVolume() {
        return volume;
    }

    public float getBalance() {
        return balance;
    }

    public void setSpeed(float value) {
        speed = value;
    }

    /**
     * Stores only the kind's code, so getInstrumentKind rebuilds the kind through
     * InstrumentKind.fromCode.
     */
    public CatalogEntity withInstrument(InstrumentKind kind) {
        instrumentId = kind.getCode();
        return this;
    }

    public CatalogEntity withLooping(boolean flag) {
        looping = flag;
        return this;
    }

    public CatalogEntity setInstrument(InstrumentKind kind) {
        instrumentId = kind.getCode();
        return this;
    }

    public int getInstrumentId() {
        return instrumentId;
    }

    public void setIndex(int value) {
        index = value;
    }

    public String getSpeedLabel() {
        return ViewUtils.formatSignedOffset(200.0F, speed);
    }

    public int getIndex() {
        return index;
    }

    public String getVolumeLabel() {
        return ViewUtils.formatPercent(volume);
    }

    public void setReversed(boolean flag) {
        reversed = flag;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setBalance(float value) {
        balance = value;
    }

    /**
     * Takes a raw code with no check, and getInstrumentKind passes it to InstrumentKind.fromCode
     * as is.
     */
    public void setInstrumentId(int value) {
        instrumentId = value;
    }

    public void setVolume(float value) {
        volume = value;
    }

    public void setLooping(boolean flag) {
        looping = flag;
    }

    public InstrumentKind getInstrumentKind() {
        return InstrumentKind.fromCode(instrumentId);
    }
}
