package app.drum;

import com.dorralix.realdarbuka.R;

/**
 * Free variant; the newline in the name splits the label over two lines.
 */
public class EgyptianClassicDarbuka extends BaseDarbuka {
    public EgyptianClassicDarbuka(int rawResource) {
        super(rawResource);
    }

    @Override
    public String getName() {
        return "EGYPTIAN\nCLASSIC";
    }

    @Override
    public int getImage() {
        return R.drawable.dar_egyptian;
    }

    @Override
    public String[] getSoundNames() {
        // The order is significant because pads take sounds by index.
        return new String[]{"d_egyc_dum", "d_egyc_tak", "d_egyc_tek", "d_egyc_slap", "d_egyc_tik", "d_egyc_roll", "d_egyc_roll2"};
    }

    @Override
    public int getTopImage() {
        return R.drawable.dar_top_egypian;
    }
}
