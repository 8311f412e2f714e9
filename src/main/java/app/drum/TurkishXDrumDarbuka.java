/*
 * Describes the Turkish XDrum darbuka variant: a two-line display name, side and top preview
 * drawables, and seven sound names.
 */
package app.drum;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.instruments.darbukas.BaseDarbuka;

public class TurkishXDrumDarbuka extends BaseDarbuka {
    public TurkishXDrumDarbuka(int rawResource) {
        super(rawResource);
    }

    @Override
    public String getName() {
        return "TURKISH\nXDRUM";
    }

    @Override
    public int getSidePreview() {
        return R.drawable.dar_turkish3;
    }

    @Override
    public String[] getSounds() {
        // A new array is built per call, with roll2 listed before roll.
        return new String[]{"d_tukx_dum", "d_tukx_tak", "d_tukx_tek", "d_tukx_slap", "d_tukx_tik", "d_tukx_roll2", "d_tukx_roll"};
    }

    @Override
    public int getTopPreview() {
        return R.drawable.dar_turkish3_top;
    }
}
