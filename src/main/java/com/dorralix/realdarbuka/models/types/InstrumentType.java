package com.dorralix.realdarbuka.models.types;

import com.dorralix.realdarbuka.R;

/**
 * Both entries use the same icon and a null label.
 */
public enum InstrumentType {
    DARBUKA(0, null,R.drawable.vector_bandir),BANDIR(1, null,R.drawable.vector_bandir);

    int id;
    String label;
    int iconRes;

    InstrumentType(int id, String label,int iconRes) {
        this.id = id;
        this.label = label;
        this.iconRes=iconRes;
    }

    /**
     * Ids that match no entry fall back to DARBUKA.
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

    /**
     * Every type other than BANDIR, including future ones, gets the darbuka layout.
     */
    public int getLayoutRes(){
        int layoutId;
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
