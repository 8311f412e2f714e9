/*
 * Serializable pair of resource ids for an instrument's body and rim images, with chained setters.
 */
package com.dorralix.realdarbuka.models;

import java.io.Serializable;

public class InstrumentSkinModel implements Serializable {
    /**
     * Public fields, so they can also be written directly; both are 0 until set.
     */
    public int bodyResId;
    public int rimResId;

    public int getBodyResId() {
        return bodyResId;
    }

    public InstrumentSkinModel setBodyResId(int bodyResId) {
        this.bodyResId = bodyResId;
        return this;
    }

    public int getRimResId() {
        return rimResId;
    }

    public InstrumentSkinModel setRimResId(int rimResId) {
        this.rimResId = rimResId;
        return this;
    }
}
