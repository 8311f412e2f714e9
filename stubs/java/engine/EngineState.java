package engine;

/**
 * What the sound-engine stand-in (stubs/native/native-lib.c) holds, read by tests: the samples it
 * has loaded, the sounds started in order, the current instrument's sounds and type, and its
 * levels and switches by name (instrumentVolume, instrumentPitch, sampleLength, grooveVolume,
 * metronomeVolume, filterEnabled, recording, playing, keyboardStarted, ...; NaN for an unknown one).
 */
public final class EngineState {
    public static native String[] loadedSamples();

    public static native String[] taps();

    public static native String[] instrumentSounds();

    public static native int instrumentType();

    /** Whether the effect of that FxEffect id is on in that effect bus. */
    public static native boolean fxEnabled(int bus, int effect);

    public static native float value(String name);
}
