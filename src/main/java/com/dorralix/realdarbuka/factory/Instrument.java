/*
 * Abstract base for every playable instrument. It holds an id, the purchase and rewards flags and
 * a price string, and subclasses answer the abstract hooks for layout, previews, demo, SKU and
 * native type id. It is Serializable so instances can be stored or passed as a whole.
 */
package com.dorralix.realdarbuka.factory;

import com.dorralix.realdarbuka.factory.instruments.combo.ComboStore;

import java.io.Serializable;

public abstract class Instrument implements Serializable {
    int xx = 3;
    /**
     * These fields are public and mutable. Writing them directly has the same effect as calling
     * the matching setters.
     */
    public int id;
    public boolean isNeedToPay;
    public boolean rewardsEnable;
    public String price;

    public Instrument(int id) {
        this.id = id;
    }

    public abstract int getDemo();

    public int getId() {
        return id;
    }

    public abstract InstrumentType getInstrumentsType();

    public abstract int getLayout();

    public abstract String getName();

    public abstract int getNativeTypeID();

    public String getPrice() {
        return price;
    }

    public abstract int getSidePreview();

    public abstract String getSkuId();

    /**
     * The default returns an empty array rather than null, so callers can loop over the result
     * without a null check.
     */
    public String[] getSounds() {
        return new String[0];
    }

    public abstract int getTopPreview();

    public boolean isNeedToPay() {
        return isNeedToPay;
    }

    /** The combo being put together has the ephemeral id; it is played but never kept. */
    public boolean isTemporary() {
        return id == ComboStore.EPHEMERAL_ID;
    }

    public boolean isRewardsEnable() {
        return rewardsEnable;
    }

    public void setNeedToPay(boolean isNeedToPay) {
        this.isNeedToPay = isNeedToPay;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRewardsEnable(boolean rewardsEnable) {
        this.rewardsEnable = rewardsEnable;
    }

}
