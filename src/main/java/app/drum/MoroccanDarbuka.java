/*
 * Describes the Moroccan darbuka variant: its display name, side and top preview drawables, and
 * the seven sound names it plays.
 */
package app.drum;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.instruments.darbukas.BaseDarbuka;

public class MoroccanDarbuka extends BaseDarbuka {
    public MoroccanDarbuka(int rawResource) {
        super(rawResource);
    }

    @Override
    public String getName() {
        return "MOROCCAN";
    }

    @Override
    public int getSidePreview() {
        return R.drawable.dar_maroccan;
    }

    @Override
    public String[] getSounds() {
        // A new array is created on each call.
        return new String[]{"d_mar_dum", "d_mar_tak", "d_mar_tek", "d_mar_slap", "d_mar_tik", "d_mar_roll", "d_mar_roll2"};
    }

    @Override
    public int getTopPreview() {
        return R.drawable.dar_top_maroccan;
    }
}
