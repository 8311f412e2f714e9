/*
 * Describes the Turkish darbuka variant: its display name, side and top preview drawables, and the
 * seven sound names it plays.
 */
package app.drum;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.instruments.darbukas.BaseDarbuka;

public class TurkishDarbuka extends BaseDarbuka {
    public TurkishDarbuka(int rawResource) {
        super(rawResource);
    }

    @Override
    public String getName() {
        return "TURKISH";
    }

    @Override
    public int getSidePreview() {
        return R.drawable.dar_turkish2;
    }

    @Override
    public String[] getSounds() {
        // A fresh array is returned on every call.
        return new String[]{"d_turk_dum", "d_turk_tak", "d_turk_tek", "d_turk_slap", "d_turk_tik", "d_turk_roll", "d_turk_roll2"};
    }

    @Override
    public int getTopPreview() {
        return R.drawable.dar_turkish2_top;
    }
}
