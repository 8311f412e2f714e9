/*
 * Supplies the answers shared by all drum kits: the DRUMS type, the drums layout, native type id
 * 3, no demo, no top preview, no SKU and the hint text colour. Each subclass only provides the
 * drawables for cymbal, kick, snare and toms.
 */
package com.dorralix.realdarbuka.factory.instruments;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.Instrument;
import com.dorralix.realdarbuka.factory.InstrumentType;
import com.dorralix.realdarbuka.manager.App;

public abstract class BaseDrums extends Instrument {

    public BaseDrums(int id) {
        super(id);
    }

    public abstract int getCymbalDrawable();

    @Override
    public int getDemo() {
        return 0;
    }

    /** The colour of the pads' hint labels; no kit has its own, so all use the instrument hint colour. */
    public int getHintTextColor() {
        return App.getResColor(R.color.instrumentHintColor);
    }

    @Override
    public InstrumentType getInstrumentsType() {
        return InstrumentType.DRUMS;
    }

    public abstract int getKickDrawable();

    @Override
    public int getLayout() {
        return R.layout.inst_drums_view;
    }

    @Override
    public int getNativeTypeID() {
        // Type id 3 marks the drum family. BaseDarbuka returns 1 for darbukas.
        return 3;
    }

    @Override // com.dorralix.realdarbuka.factory.Instrument
    public String getSkuId() {
        // A null SKU here means no purchase product is attached at this level; subclasses can
        // override it.
        return null;
    }

    public abstract int getSnareDrawable();

    public abstract int getTomsDrawable();

    @Override
    public int getTopPreview() {
        return 0;
    }
}
