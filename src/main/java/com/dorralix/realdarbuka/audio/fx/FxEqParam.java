/*
 * Integer constants 0 through 8 for the three-band EQ: band values at 0 to 2, their frequencies at
 * 3 to 5, then the mid Q and the low and high mode slots. INSTANCE is the only object.
 */
package com.dorralix.realdarbuka.audio.fx;

/** 3-band EQ — parameter indices. */
public final class FxEqParam {
    private FxEqParam() {}

    public static final int LOW = 0;
    public static final int MID = 1;
    public static final int HIGH = 2;
    public static final int LOW_FREQ = 3;
    public static final int MID_FREQ = 4;
    public static final int HIGH_FREQ = 5;
    public static final int MID_Q = 6;
    public static final int LOW_MODE = 7;
    public static final int HIGH_MODE = 8;
    public static final FxEqParam INSTANCE = new FxEqParam();

}
