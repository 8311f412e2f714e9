/*
 * Pairs two instruments, referenced only by their ids, as one DUAL instrument. Each side has its
 * own rotation, scale and translation. Every call looks the sides up again through
 * InstrumentFactory.byId. The demo, native type and previews come from the left instrument, with
 * fixed fallbacks when the lookup returns null.
 */
package com.dorralix.realdarbuka.factory.instruments.combo;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.Instrument;
import com.dorralix.realdarbuka.factory.InstrumentFactory;
import com.dorralix.realdarbuka.factory.InstrumentType;

public class ComboInstrument extends Instrument {
    /**
     * A fixed serial version keeps stored instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1;
    public String name;
    public float leftRot;
    /**
     * Scale starts at 1, while rotation and translation start at 0, so each side begins
     * untransformed.
     */
    public float leftScale = 1.0f;
    public float leftTx;
    public float leftTy;
    public int leftId;
    public float rightRot;
    public float rightScale = 1.0f;
    public float rightTx;
    public float rightTy;
    public int rightId;

    public ComboInstrument(int id, String name, int leftId, int rightId) {
        super(id);
        this.name = name;
        this.leftId = leftId;
        this.rightId = rightId;
    }

    @Override
    public int getDemo() {
        // Falls back to 0 when leftId does not resolve to an instrument.
        Instrument left = left();
        return left != null ? left.getDemo() : 0;
    }

    @Override
    public InstrumentType getInstrumentsType() {
        return InstrumentType.DUAL;
    }

    @Override
    public int getLayout() {
        return R.layout.inst_combo_view;
    }

    @Override
    public String getName() {
        // A null name shows as "Dual".
        return this.name != null ? this.name : "Dual";
    }

    @Override
    public int getNativeTypeID() {
        Instrument left = left();
        return left != null ? left.getNativeTypeID() : 0;
    }

    @Override
    public int getSidePreview() {
        Instrument left = left();
        // An unresolved left side still gets a preview image, the dar_egyptian drawable.
        return left != null ? left.getSidePreview() : R.drawable.dar_egyptian;
    }

    @Override
    public String getSkuId() {
        return null;
    }

    @Override
    public int getTopPreview() {
        Instrument left = left();
        return left != null ? left.getTopPreview() : 0;
    }

    public Instrument left() {
        // Nothing is cached here, so a change to leftId takes effect on the next call.
        return InstrumentFactory.byId(this.leftId);
    }

    public Instrument right() {
        // None of the overrides in this class use the right side; it is reached only through this
        // method.
        return InstrumentFactory.byId(this.rightId);
    }
}
