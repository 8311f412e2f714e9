/*
 * Describes the Alexandria darbuka variant: its display name, its side and top preview drawables,
 * and the seven sound names it plays.
 */
package app.drum;

import com.dorralix.realdarbuka.R;
import com.dorralix.realdarbuka.factory.instruments.darbukas.BaseDarbuka;

public class AlexandriaDarbuka extends BaseDarbuka {
    public AlexandriaDarbuka(int rawResource) {
        super(rawResource);
    }

    @Override
    public String getName() {
        return "ALEXANDRIA";
    }

    @Override
    public int getSidePreview() {
        return R.drawable.dar_red_egyptian;
    }

    @Override
    public String[] getSounds() {
        // A new array is built on every call, so changes a caller makes to it do not carry over.
        return new String[]{"dalex_dum", "dalex_tak", "dalex_tek", "dalex_slap", "dalex_tik", "dalex_roll2", "dalex_roll1"};
    }

    @Override
    public int getTopPreview() {
        return R.drawable.dar_top_alex;
    }
}
