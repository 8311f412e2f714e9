/*
 * Integer constants 0 through 2 for the cutoff parameters; INSTANCE is the only object ever
 * created.
 */
package com.dorralix.realdarbuka.audio.fx;

/**
 * Cutoff FX parameters.
 */
public final class FxCutoffParam {
    private FxCutoffParam() {}

    public static final int FREQ = 0;
    public static final int RESO = 1;
    public static final int TYPE = 2;
    public static final FxCutoffParam INSTANCE = new FxCutoffParam();
}
