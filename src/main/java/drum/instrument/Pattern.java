/*
 * Enumerates the selectable instruments, each with a numeric code, a display label and an icon
 * resource. The codes are unique from 0 to 15 but do not follow declaration order. fromCode
 * therefore looks an entry up by its code rather than by its ordinal.
 */
package drum.instrument;

import com.dorralix.realdarbuka.R;

public enum Pattern {

    GROUP(12, "GROUP", R.drawable.group_side),

    DARBUKA(0, "DARBUKA", R.drawable.dar_egyptian),
    BENDIR(1, "BENDIR", R.drawable.bandirs_top),

    HAND(15, "HANG DRUM", R.drawable.inst_top_handpan1),

    RIQ(3, "RIQ", R.drawable.riq_top),
    TABLA(4, "TABLA", R.drawable.tabla),
    BONGOS(5, "BONGOS", R.drawable.bongos),
    ZILLS(8, "ZILLS", R.drawable.zills_state_2),
    BARABAN(6, "BARABAN", R.drawable.kavkaz_balaban),
    DARBUKA_EGYPT_BLACK(7, "EGYPTIAN", R.drawable.dar_egypian3),

    DARBUKA_MOROCCAN(2, "MOROCCAN", R.drawable.dar_maroccan),
    DRUMS(9, "DRUMS", R.drawable.drums_vect),
    LIVE_DRUMS(14, "LIVE DRUMS", R.drawable.live_drums_small),
    TECHNO(13, "TECHNO", R.drawable.drums_tecno_vect),
    DRUMS2(11, "ARABIC DRUMS", R.drawable.drums2_vect),
    CLAP(10, "CLAP", R.drawable.d_clap),

    ;

    int code;
    /**
     * Holds the display label. Enum.name() still returns the constant's identifier, so HAND gives
     * "HAND" from name() but "HANG DRUM" from getName().
     */
    String name;
    int iconRes;

    Pattern(int code, String name, int iconRes) {
        this.code = code;
        this.name = name;
        this.iconRes = iconRes;
    }

    // Falls back to DARBUKA when no entry has the given code
    public static Pattern fromCode(int code) {
        // Scans every entry in turn. For example, code 15 matches HAND even though HAND is fourth
        // in declaration order.
        final Pattern[] values = Pattern.values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].getCode() == code)
                return values[i];
        }
        return DARBUKA;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
