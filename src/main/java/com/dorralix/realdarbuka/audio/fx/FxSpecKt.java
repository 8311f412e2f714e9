/*
 * Holds the autotune lookup tables: twelve key names, nine scale names, and one 24-bit step mask
 * per scale, in the same order as the names. deg7 builds the masks once, when the class loads.
 */
package com.dorralix.realdarbuka.audio.fx;

import be.p_2;

import java.util.List;

public final class FxSpecKt {
    /**
     * -1 lies outside every parameter index range declared in this package, which all start at 0.
     */
    public static final int FX_AUTO_ENABLE_PARAM = -1;

    /**
     * ORs one bit per argument, so the result has up to seven bits set; a repeated argument sets
     * only one bit.
     */
    private static final int deg7(int i0, int i1, int i2, int i3, int i4, int i5, int i6) {
        return (1 << i0) | (1 << i1) | (1 << i2) | (1 << i3) | (1 << i4) | (1 << i5) | (1 << i6);
    }

    /**
     * The index is the semitone above C, from 0 for C to 11 for B.
     */
    private static final List<String> FX_AUTOTUNE_KEYS = p_2.k(new String[]{"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"});
    public static final List<String> getFX_AUTOTUNE_KEYS() {
        return FX_AUTOTUNE_KEYS;
    }

    /**
     * Scale index i here selects mask i in FX_AUTOTUNE_SCALE_MASKS, so both lists must keep the
     * same order and length.
     */
    private static final List<String> FX_AUTOTUNE_SCALES = p_2.k(new String[]{"Chromatic", "Major", "Minor", "Rast", "Bayati", "Hijaz", "Saba", "Kurd", "Nahawand"});
    public static final List<String> getFX_AUTOTUNE_SCALES() {
        return FX_AUTOTUNE_SCALES;
    }

    // One mask per scale; bit i marks step i of a 24-step (quarter-tone) octave.
    private static final int[] FX_AUTOTUNE_SCALE_MASKS = {0x555555, deg7(0, 4, 8, 10, 14, 18, 22), deg7(0, 4, 6, 10, 14, 16, 20), deg7(0, 4, 7, 10, 14, 18, 21), deg7(0, 3, 6, 10, 14, 16, 20), deg7(0, 2, 8, 10, 14, 16, 20), deg7(0, 3, 6, 8, 14, 16, 20), deg7(0, 2, 6, 10, 14, 16, 20), deg7(0, 4, 6, 10, 14, 16, 20)};
    /**
     * Returns the shared array itself, so a write by any caller changes the mask for every later
     * reader.
     */
    public static final int[] getFX_AUTOTUNE_SCALE_MASKS() {
        return FX_AUTOTUNE_SCALE_MASKS;
    }

}
