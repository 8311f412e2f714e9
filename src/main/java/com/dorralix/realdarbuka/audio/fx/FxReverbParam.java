/*
 * Integer constants 0 through 4 for the reverb parameters, from size to pre-delay; INSTANCE is the
 * only object the private constructor allows.
 */
package com.dorralix.realdarbuka.audio.fx;

/** Reverb. */
public final class FxReverbParam {
    private FxReverbParam() {}
    public static final int SIZE      = 0;
    public static final int DAMP      = 1;
    public static final int MIX       = 2;
    public static final int WIDTH     = 3;
    public static final int PREDELAY  = 4;
    public static final FxReverbParam INSTANCE = new FxReverbParam();
}
