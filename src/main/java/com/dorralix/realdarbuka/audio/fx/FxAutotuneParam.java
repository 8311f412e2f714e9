/*
 * Integer constants 0 through 6 for the autotune parameters, from key and scale to the notes slot;
 * the private constructor leaves INSTANCE as the only object.
 */
package com.dorralix.realdarbuka.audio.fx;

/** Autotune. */
public final class FxAutotuneParam {
    private FxAutotuneParam() {}
    public static final int KEY    = 0;
    public static final int SCALE  = 1;
    public static final int SPEED  = 2;
    public static final int AMOUNT = 3;
    public static final int HUMANIZE = 4;
    public static final int MIX = 5;
    public static final int NOTES  = 6;
    public static final FxAutotuneParam INSTANCE = new FxAutotuneParam();
}
