/*
 * Integer constants 0 through 3 for the de-esser parameters; the private constructor leaves
 * INSTANCE as the only object.
 */
package com.dorralix.realdarbuka.audio.fx;

/** De-Esser: sibilance reduction. */
public final class FxDeEsserParam {
    private FxDeEsserParam() {}

    public static final int FREQ = 0;
    public static final int THRESHOLD = 1;
    public static final int RANGE = 2;
    public static final int LISTEN = 3;
    public static final FxDeEsserParam INSTANCE = new FxDeEsserParam();
}
