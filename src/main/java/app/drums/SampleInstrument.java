/*
 * Base for sample-based drum instruments. It fixes the shared Instrument answers: a null asset
 * file name, the drums view layout, type 3, the DRUMS group and fill 0. Only the logo resource is
 * passed up to the superclass.
 */
package app.drums;

import com.dorralix.realdarbuka.R;

import instruments.Instrument;
import instruments.InstrumentGroup;

public abstract class SampleInstrument extends Instrument {

    public SampleInstrument(int logoResourceId){
        super(logoResourceId);
    }

    @Override
    public String getAssetFileName() {
        return null;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.inst_drums_view;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public InstrumentGroup getGroup(){
        return InstrumentGroup.DRUMS;
    }

    @Override
    public int getFill() {
        return 0;
    }

    /**
     * Each concrete drum supplies these four counts; none has a value here.
     */
    public abstract int getHitCount();
    public abstract int getMaxVolume();
    public abstract int getGrooveCount();
    public abstract int getSoundCount();


}
