/*
 * Lists the twelve effects, each with a numeric id and a display label. Each id equals the
 * effect's declaration position, 0 through 11, so ordinal and id agree.
 */
package com.dorralix.realdarbuka.audio.fx;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FxEffect {
    EQ(0, "EQ"),
    DELAY(1, "Delay"),
    REVERB(2, "Reverb"),
    COMPRESSOR(3, "Compressor"),
    GATE(4, "Gate"),
    PHASER(5, "Phaser"),
    SPLICER(6, "Splicer"),
    CUTOFF(7, "Cutoff"),
    AUTOTUNE(8, "Autotune"),
    CHORUS(9, "Chorus"),
    HARMONY(10, "Harmony"),
    /** De-Esser: sibilance reduction. */
    DEESSER(11, "De-Esser");

    /**
     * Built once when the class loads, so getEntries hands back the same list on every call
     * instead of copying values() each time.
     */
    private static final EnumEntries<FxEffect> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int id;
    private final String label;

    FxEffect(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public static EnumEntries<FxEffect> getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return id;
    }

    public final String getLabel() {
        return label;
    }
}
