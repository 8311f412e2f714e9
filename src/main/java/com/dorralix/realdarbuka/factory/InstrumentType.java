/*
 * Enumerates the instrument families, each with a stable numeric id, a display label and an icon
 * drawable; the id is what models persist and fromId maps back.
 */
package com.dorralix.realdarbuka.factory;

import com.dorralix.realdarbuka.R;

/**
 * The instrument families of the picker's tabs. DARBUKA and BANDIR use the same icon.
 */
public enum InstrumentType {
    DARBUKA(0, "DARBUKA",R.drawable.vector_bandir),BANDIR(1, "BANDIR",R.drawable.vector_bandir),
    DRUMS(2, "DRUMS", R.drawable.drums_vect), DUAL(3, "DUAL", R.drawable.group_top);

    int id;
    String label;
    int iconRes;

    InstrumentType(int id, String label,int iconRes) {
        this.id = id;
        this.label = label;
        this.iconRes=iconRes;
    }

    /**
     * Linear search by id; any id not matched, such as 7 or -1, falls back to DARBUKA rather than
     * null.
     */
    public static InstrumentType fromId(int id) {
        for (InstrumentType type : InstrumentType.values()) {
            if (type.id == id) {
                return type;
            }
        }
        return DARBUKA;
    }

    public int getId() {
        return id;
    }

    public int getLayoutRes(){
        int layoutId;
        // Only BANDIR has its own layout; DARBUKA, DRUMS and DUAL all inflate the darbuka layout.
        switch (this){
            case BANDIR:
                layoutId=R.layout.bandir;break;
            default:
                layoutId=R.layout.darbuka;
        }
        return layoutId;
    }
    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }
}
