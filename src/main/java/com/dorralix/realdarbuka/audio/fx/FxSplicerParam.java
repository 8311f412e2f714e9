/*
 * Integer constants 0 through 2 for the splicer parameters; INSTANCE is the only object the
 * private constructor allows.
 */
package com.dorralix.realdarbuka.audio.fx;

/** Splicer. */
public final class FxSplicerParam {
    private FxSplicerParam() {}
    public static final int SLICE   = 0;
    public static final int REPEATS = 1;
    public static final int MIX     = 2;
    public static final FxSplicerParam INSTANCE = new FxSplicerParam();
}
