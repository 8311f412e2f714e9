/*
 * Lists the instrument kits the groove bank offers, each with a numeric id, a display label and a
 * drawable; findById turns a stored id back into a kit by a linear scan.
 */
package com.dorralix.realdarbuka.groove.model.enums;

import com.dorralix.realdarbuka.R;

public enum  GrooveBankKit {
    GROUP(12,"GROUP", R.drawable.group_side),
    DARBUKA(0,"DARBUKA", R.drawable.dar_egyptian),
    BENDIR(1,"BENDIR", R.drawable.bandirs_top),
    HAND(15,"HANG DRUM", R.drawable.inst_top_handpan1),
    RIQ(3,"RIQ", R.drawable.riq_top),
    TABLA(4,"TABLA", R.drawable.tabla),
    BONGOS(5,"BONGOS",R.drawable.bongos),
    ZILLS(8, "ZILLS", R.drawable.zills_state_2),

    BARABAN(6,"BARABAN",R.drawable.kavkaz_balaban),
    DARBUKA_EGYPT_BLACK(7,"EGYPTIAN",R.drawable.dar_egypian3),
    DARBUKA_MOROCCAN(2,"MOROCCAN",R.drawable.dar_maroccan),

    DRUMS(9,"DRUMS",R.drawable.drums_vect),

    LIVE_DRUMS(14,"LIVE DRUMS",R.drawable.live_drums_small),
    TECHNO(13,"TECHNO",R.drawable.drums_tecno_vect),
    DRUMS2(11,"ARABIC DRUMS",R.drawable.drums2_vect),
    CLAP(10, "CLAP", R.drawable.d_clap);


    /**
     * Ids run 0 to 15 but not in declaration order (GROUP is declared first and has id 12), so
     * ordinal() cannot stand in for id.
     */
    GrooveBankKit(int id, String name, int i) {
        this.id=id;
        this.name=name;
        this.icon=i;
    }

    int id;
    /**
     * This label is separate from Enum.name(): HAND.getName() is "HANG DRUM" while HAND.name() is
     * "HAND".
     */
    String name;
    int icon;

    // Falls back to DARBUKA when no kit has the given id
    public static GrooveBankKit findById(int id){
        for(int i=0;i<values().length;i++){
            if(values()[i].getId()==id)
                return values()[i];
        }
        return DARBUKA;
    }

    public int getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
