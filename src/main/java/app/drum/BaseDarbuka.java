/*
 * Shared base for darbuka instruments. It fixes the instrument type and type id, chooses the row
 * layout from the app settings, and leaves the name, sounds and previews to subclasses.
 */
package app.drum;

import com.dorralix.realdarbuka.R;

import instrument.Instrument;
import instrument.InstrumentType;
import settings.AppSettings;

abstract public class BaseDarbuka extends Instrument {

    public BaseDarbuka(int rawResource) {
        super(rawResource);
        // An override of initialize runs here, before the subclass's own field initializers and
        // constructor body have run.
        initialize();
    }

    // Hook for subclasses, called from the constructor.
    public void initialize() {
    }

    @Override
    public int getLayoutId() {
        // The setting is read on every call, so a change applies to the next lookup.
        return (AppSettings.alternateLayout.isEnabled()) ? R.layout.inst_darbuka_view2 : R.layout.inst_darbuka_view;
    }

    public int getAltLayout(){
        return R.layout.inst_darbuka_view2;
    }

    @Override
    public InstrumentType getType() {
        return InstrumentType.DARBUKA;
    }

    @Override
    public int getTypeId() {
        return 1;
    }

    @Override
    public String getProductId() {
        return null;
    }
}
