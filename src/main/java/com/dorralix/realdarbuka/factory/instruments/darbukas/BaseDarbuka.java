/*
 * Gives the answers shared by all darbukas: the DARBUKA type, native type id 1 and no SKU. The
 * layout is picked from the splitLayout setting each time it is asked for. The constructor calls
 * the overridable init hook.
 */
package com.dorralix.realdarbuka.factory.instruments.darbukas;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.Instrument;
import com.dorralix.realdarbuka.factory.InstrumentType;

import settings.AppSettings;

public abstract class BaseDarbuka extends Instrument {

    public BaseDarbuka(int id) {
        super(id);
        // init runs inside the base constructor, before subclass field initializers. An override
        // therefore sees its own class's fields still at default values.
        init();
    }

    @Override
    public int getDemo() {
        // No darbuka has a demo, as no drum kit has.
        return 0;
    }

    @Override
    public InstrumentType getInstrumentsType() {
        return InstrumentType.DARBUKA;
    }

    @Override
    public int getLayout() {
        // The setting is read on every call, so switching it changes the layout the next time this
        // method is called.
        return AppSettings.alternateLayout.isEnabled() ? R.layout.inst_darbuka_view2 : R.layout.inst_darbuka_view;
    }

    @Override
    public int getNativeTypeID() {
        return 1;
    }

    @Override // com.dorralix.realdarbuka.factory.Instrument
    public String getSkuId() {
        return null;
    }

    public int getSplitLayout() {
        // Always returns the split layout, whatever the setting says.
        return R.layout.inst_darbuka_view2;
    }

    /**
     * An empty hook that subclasses can override; it is called once from the constructor.
     */
    public void init() {
    }
}
