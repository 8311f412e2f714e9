package app.drum;

import com.dorralix.realdarbuka.R;

/**
 * Free variant; uses the base class's default of no product id.
 */
public class TurkishDarbuka extends BaseDarbuka {
    public TurkishDarbuka(int rawResource) {
        super(rawResource);
    }

    @Override
    public String getName() {
        return "TURKISH";
    }

    @Override
    public int getImage() {
        return R.drawable.dar_turkish2;
    }

    @Override
    public String[] getSoundNames() {
        // Names are assigned to pads by array position.
        return new String[]{"d_turk_dum", "d_turk_tak", "d_turk_tek", "d_turk_slap", "d_turk_tik", "d_turk_roll", "d_turk_roll2"};
    }

    @Override
    public int getTopImage() {
        return R.drawable.dar_turkish2_top;
    }
}
