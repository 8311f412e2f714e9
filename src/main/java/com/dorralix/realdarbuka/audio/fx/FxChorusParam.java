/*
 * Integer constants 0 through 4 for the chorus parameters; the private constructor leaves INSTANCE
 * as the only object.
 */
package com.dorralix.realdarbuka.audio.fx;

/** Chorus. */
public final class FxChorusParam {
    private FxChorusParam() {}
    public static final int RATE = 0;
    public static final int DEPTH = 1;
    public static final int MIX = 2;
    public static final int VOICES = 3;
    public static final int WIDTH = 4;
    public static final FxChorusParam INSTANCE = new FxChorusParam();
}
