/*
 * Pairs each pattern kind with a numeric id and a drawable resource, both fixed by the
 * constructor. Ids run 0 to 11 but skip 3, so from STICK (id 4, ordinal 3) onward each id exceeds
 * ordinal() by one.
 */
package com.dorralix.realdarbuka.groove.model.enums;

import com.dorralix.realdarbuka.R;

public enum PatternIcon {
    KICK(0, R.drawable.drums_vect),
    SNARE(1, R.drawable.d_white),
    HAT(2, R.drawable.d_cymble),
    STICK(4, R.drawable.d_stick),
    CLAP(5, R.drawable.d_clap),
    DARBUKA(6, R.drawable.dar_egyptian),
    DEF(7, R.drawable.deffa1),
    BANDIR(8, R.drawable.bandirs),
    TABLA(9, R.drawable.tabla),
    BARABAN(10, R.drawable.kavkaz_balaban),
    ZILLS(11, R.drawable.zills_state_2);


    PatternIcon(int id, int imageResource) {
        this.id=id;
        this.imageResource=imageResource;
    }

    private int id;
    private int imageResource;
}
