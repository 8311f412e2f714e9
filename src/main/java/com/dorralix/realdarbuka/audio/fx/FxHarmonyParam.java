/*
 * Integer constants 0 through 5 for the harmony parameters: two voices, their two levels, humanize
 * and mix. INSTANCE is the only object.
 */
package com.dorralix.realdarbuka.audio.fx;

/** Harmony. */
public final class FxHarmonyParam {
    private FxHarmonyParam() {}
    public static final int VOICE1    = 0;
    public static final int VOICE2    = 1;
    public static final int LEVEL1    = 2;
    public static final int LEVEL2    = 3;
    public static final int HUMANIZE  = 4;
    public static final int MIX       = 5;
    public static final FxHarmonyParam INSTANCE = new FxHarmonyParam();
}
