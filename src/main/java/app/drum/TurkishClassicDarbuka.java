/*
 * Describes the Turkish Classic darbuka variant: a display name split over two lines, side and top
 * preview drawables, and seven sound names.
 */
package app.drum;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.instruments.darbukas.BaseDarbuka;

public class TurkishClassicDarbuka extends BaseDarbuka {
    public TurkishClassicDarbuka(int rawResource) {
        super(rawResource);
    }

    @Override
    public String getName() {
        return "TURKISH\nCLASSIC";
    }

    @Override
    public int getSidePreview() {
        return R.drawable.dar_turkish;
    }

    @Override
    public String[] getSounds() {
        // A new array is built per call, with roll2 ahead of roll.
        return new String[]{"d_turkc_dum", "d_turkc_tak", "d_turkc_tek", "d_turkc_slap", "d_turkc_tik", "d_turkc_roll2", "d_turkc_roll"};
    }

    @Override
    public int getTopPreview() {
        return R.drawable.dar_turkish_top;
    }
}
