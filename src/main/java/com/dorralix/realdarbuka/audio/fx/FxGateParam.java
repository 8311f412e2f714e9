/*
 * Integer constants 0 through 4 for the gate parameters, from threshold to hold; the private
 * constructor leaves INSTANCE as the only object.
 */
package com.dorralix.realdarbuka.audio.fx;

/** Gate. */
public final class FxGateParam {
    private FxGateParam() {}
    public static final int THRESHOLD = 0;
    public static final int RANGE     = 1;
    public static final int ATTACK    = 2;
    public static final int RELEASE   = 3;
    public static final int HOLD      = 4;
    public static final FxGateParam INSTANCE = new FxGateParam();
}
