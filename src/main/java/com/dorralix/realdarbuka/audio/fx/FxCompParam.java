/*
 * Integer constants 0 through 4 for the compressor parameters, from threshold to makeup; INSTANCE
 * is the only object the private constructor allows.
 */
package com.dorralix.realdarbuka.audio.fx;

/** Compressor. */
public final class FxCompParam {
    private FxCompParam() {}
    public static final int THRESHOLD = 0;
    public static final int RATIO     = 1;
    public static final int ATTACK    = 2;
    public static final int RELEASE   = 3;
    public static final int MAKEUP    = 4;
    public static final FxCompParam INSTANCE = new FxCompParam();
}
