/*
 * Integer constants 0 through 3 for the phaser parameters; the private constructor leaves INSTANCE
 * as the only object.
 */
package com.dorralix.realdarbuka.audio.fx;

/** Phaser. */
public final class FxPhaserParam {
    private FxPhaserParam() {}
    public static final int RATE     = 0;
    public static final int DEPTH    = 1;
    public static final int FEEDBACK = 2;
    public static final int MIX      = 3;
    public static final FxPhaserParam INSTANCE = new FxPhaserParam();
}
