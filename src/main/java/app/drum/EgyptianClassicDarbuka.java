/*
 * Describes the Egyptian Classic darbuka variant: a two-line display name, side and top preview
 * drawables, and seven sound names.
 */
package app.drum;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.instruments.darbukas.BaseDarbuka;

public class EgyptianClassicDarbuka extends BaseDarbuka {
    public EgyptianClassicDarbuka(int rawResource) {
        super(rawResource);
    }

    @Override
    public String getName() {
        return "EGYPTIAN\nCLASSIC";
    }

    @Override
    public int getSidePreview() {
        return R.drawable.dar_egyptian;
    }

    @Override
    public String[] getSounds() {
        // A new array is built per call, so callers cannot alter the stored list.
        return new String[]{"d_egyc_dum", "d_egyc_tak", "d_egyc_tek", "d_egyc_slap", "d_egyc_tik", "d_egyc_roll", "d_egyc_roll2"};
    }

    @Override
    public int getTopPreview() {
        return R.drawable.dar_top_egypian;
    }
}
