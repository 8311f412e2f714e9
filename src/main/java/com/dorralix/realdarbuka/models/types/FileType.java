/*
 * Source kinds a file can come from, each with an int code that is what PlaylistModel stores.
 */
package com.dorralix.realdarbuka.models.types;

public enum FileType {

    ANY(-1),MIDI(0),MIC(1),YOUTUBE(2),MUSIC(3),SCREEN(4),INTERNAL(5);
    int value;

    FileType(int id) {
        this.value = id;
    }

    public static FileType fromCode(int code) {
        for (FileType type : FileType.values()) {
            if (type.value == code) {
                return type;
            }
        }
        // Unmatched codes, such as 9, map to MIC rather than ANY.
        return MIC;
    }
    public int getCode(){
        return value;
    }
}
