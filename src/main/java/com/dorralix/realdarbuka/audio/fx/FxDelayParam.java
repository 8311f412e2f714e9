/*
 * Integer constants 0 through 4 for the delay parameters, from time to ping-pong; INSTANCE is the
 * only object the private constructor allows.
 */
package com.dorralix.realdarbuka.audio.fx;

/** Delay. */
public final class FxDelayParam {
    private FxDelayParam() {}
    public static final int TIME     = 0;
    public static final int FEEDBACK = 1;
    public static final int MIX      = 2;
    public static final int TONE     = 3;
    public static final int PINGPONG = 4;
    public static final FxDelayParam INSTANCE = new FxDelayParam();
}
