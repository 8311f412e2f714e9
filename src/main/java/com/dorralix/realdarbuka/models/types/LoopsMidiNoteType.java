/*
 * Loop styles, each tagged with a note string held in a package-private field.
 */
package com.dorralix.realdarbuka.models.types;

public enum LoopsMidiNoteType {
    SAIDI("12"),WEHDA("13"),MALFUF2("14"),MAKSOUM("15"),BEAT1("16"),BEAT2("17"),SOLO1("20"),SOLO2("21"),SOLO3("22"),BALADI("23"),MALFUF("24");

    String note;

    LoopsMidiNoteType(String label) {
        this.note = label;
    }
}
