/*
 * Holds one synth patch as an immutable value and converts it to and from a flat FloatArray of 34
 * numbers. withDefaults() is the single sanitizer: it clamps every field into its range and swaps
 * non-finite floats for a per-field fallback. toParams() sanitizes first, then writes the fields
 * in the order fixed by the P_ index constants. fromParams() reads such an array back, filling
 * short or non-finite slots with defaults, and then sanitizes again. The arpeggiator fields never
 * enter the array, so a toParams()/fromParams() round trip resets them to their defaults.
 */
package com.dorralix.realdarbuka.soundpack

/**
 * The constructor does no checking, so any value can be stored here; only withDefaults() enforces
 * the ranges noted beside each field.
 */
data class SynthSpec(
    val osc1Wave: Int = 1,       // default: saw
    val osc1Oct: Int = 0,        // -3..+3 octaves
    val osc1Semi: Int = 0,       // -24..+24 semitones
    val osc1Fine: Float = 0f,    // -100..+100
    val osc1Level: Float = 0.8f,

    val osc2Wave: Int = 1,
    val osc2Oct: Int = 0,
    val osc2Semi: Int = 0,
    val osc2Fine: Float = 8f,    // default detune
    val osc2Level: Float = 0.5f,

    val subLevel: Float = 0f,
    val noiseLevel: Float = 0f,

    val filterType: Int = 0,     // 0 or 1
    val cutoff: Float = 6000f,   // Hz, 20..20000
    val resonance: Float = 0.9f, // 0.1..16
    val filterEnvAmt: Float = 0.3f, // -1..+1
    val keytrack: Float = 0.3f,  // 0..1

    val fEnvA: Float = 0.005f,
    val fEnvD: Float = 0.3f,
    val fEnvS: Float = 0.4f,
    val fEnvR: Float = 0.3f,

    val aEnvA: Float = 0.005f,
    val aEnvD: Float = 0.2f,
    val aEnvS: Float = 0.8f,
    val aEnvR: Float = 0.3f,

    val lfo1Rate: Float = 5f,    // 0.01..20
    val lfo1Depth: Float = 0f,   // 0..1
    val lfo1Dest: Int = 0,       // 0 = off, 1 = pitch, 2 = filter, 3 = amp

    // LFO 2 uses the same destination scheme as LFO 1.
    val lfo2Rate: Float = 0.5f,
    val lfo2Depth: Float = 0f,
    val lfo2Dest: Int = 0,

    // Unison voice count, detune and stereo width.
    val uniVoices: Int = 1,      // 1..7
    val uniDetune: Float = 0.2f, // 0..1
    val uniWidth: Float = 0.5f,  // 0..1

    // Arpeggiator settings; these are not part of toParams().
    val arpOn: Int = 0,          // 0 = off, 1 = on
    val arpMode: Int = 0,        // see ARP_* constants
    val arpRate: Int = 3,        // index into ARP_RATE_LABELS
    val arpOctaves: Int = 1,     // 1..4
    val arpGate: Float = 0.7f,   // 0.05..1
    val arpSwing: Float = 0f,    // 0..0.75
    val arpSyncToSong: Int = 0,  // 0 or 1
) {
    companion object {
        /**
         * Equals the length of the array toParams() builds and one more than the highest P_ index,
         * 33. fromParams() does not require this length: missing slots fall back, and extra slots
         * are ignored.
         */
        const val PARAM_COUNT = 34

        // Indices into the array produced by toParams().
        const val P_OSC1_WAVE = 0
        const val P_OSC1_OCT = 1
        const val P_OSC1_SEMI = 2
        const val P_OSC1_FINE = 3
        const val P_OSC1_LEVEL = 4
        const val P_OSC2_WAVE = 5
        const val P_OSC2_OCT = 6
        const val P_OSC2_SEMI = 7
        const val P_OSC2_FINE = 8
        const val P_OSC2_LEVEL = 9
        const val P_SUB_LEVEL = 10
        const val P_NOISE_LEVEL = 11
        const val P_FILT_TYPE = 12
        const val P_FILT_CUTOFF = 13
        const val P_FILT_RESO = 14
        const val P_FILT_ENV_AMT = 15
        const val P_FILT_KEYTRACK = 16
        const val P_FENV_A = 17
        const val P_FENV_D = 18
        const val P_FENV_S = 19
        const val P_FENV_R = 20
        const val P_AENV_A = 21
        const val P_AENV_D = 22
        const val P_AENV_S = 23
        const val P_AENV_R = 24
        const val P_LFO1_RATE = 25
        const val P_LFO1_DEPTH = 26
        const val P_LFO1_DEST = 27
        const val P_LFO2_RATE = 28
        const val P_LFO2_DEPTH = 29
        const val P_LFO2_DEST = 30
        const val P_UNI_VOICES = 31
        const val P_UNI_DETUNE = 32
        const val P_UNI_WIDTH = 33

        /**
         * wave() accepts exactly this 0..4 span, and any other code becomes WAVE_SAW.
         */
        const val WAVE_SINE = 0
        const val WAVE_SAW = 1
        const val WAVE_SQUARE = 2
        const val WAVE_TRIANGLE = 3
        const val WAVE_NOISE = 4

        /**
         * dest() accepts exactly this 0..3 span, and any other value becomes LFO_OFF.
         */
        const val LFO_OFF = 0
        const val LFO_PITCH = 1
        const val LFO_FILTER = 2
        const val LFO_AMP = 3

        /**
         * Upper bound when withDefaults() clamps uniVoices, so 12 becomes 7 and 0 becomes 1.
         */
        const val MAX_UNISON = 7

        // Arpeggiator pattern modes.
        const val ARP_UP = 0
        const val ARP_DOWN = 1
        const val ARP_UPDOWN = 2
        const val ARP_DOWNUP = 3
        const val ARP_RANDOM = 4
        const val ARP_PLAYED = 5
        const val ARP_CHORD = 6
        const val ARP_MODE_COUNT = 7
        /**
         * Indexed by the ARP_ mode value, and withDefaults() clamps arpMode to
         * 0..ARP_MODE_COUNT-1, so a sanitized mode always indexes inside this seven-entry list.
         */
        val ARP_MODE_LABELS = listOf("Up", "Down", "Up-Dn", "Dn-Up", "Rnd", "Play", "Chord")

        // Arpeggiator step rates, from slow to fast.
        const val ARP_RATE_COUNT = 8
        /**
         * arpRate is clamped to 0..ARP_RATE_COUNT-1, which matches these eight entries, so after
         * withDefaults() arpRate can be used directly as an index here.
         */
        val ARP_RATE_LABELS = listOf("1/4", "1/4T", "1/8", "1/8.", "1/8T", "1/16", "1/16T", "1/32")

        /**
         * Each slot is read with the same fallback as the matching constructor default. The final
         * withDefaults() clamps whatever the array held, so an out-of-range entry such as cutoff
         * 50000 arrives as 20000. Arp fields keep their constructor defaults.
         */
        fun fromParams(p: FloatArray): SynthSpec = SynthSpec(
            osc1Wave = paramInt(p, P_OSC1_WAVE, 1),
            osc1Oct = paramInt(p, P_OSC1_OCT, 0),
            osc1Semi = paramInt(p, P_OSC1_SEMI, 0),
            osc1Fine = paramFloat(p, P_OSC1_FINE, 0f),
            osc1Level = paramFloat(p, P_OSC1_LEVEL, 0.8f),
            osc2Wave = paramInt(p, P_OSC2_WAVE, 1),
            osc2Oct = paramInt(p, P_OSC2_OCT, 0),
            osc2Semi = paramInt(p, P_OSC2_SEMI, 0),
            osc2Fine = paramFloat(p, P_OSC2_FINE, 8f),
            osc2Level = paramFloat(p, P_OSC2_LEVEL, 0.5f),
            subLevel = paramFloat(p, P_SUB_LEVEL, 0f),
            noiseLevel = paramFloat(p, P_NOISE_LEVEL, 0f),
            filterType = paramInt(p, P_FILT_TYPE, 0),
            cutoff = paramFloat(p, P_FILT_CUTOFF, 6000f),
            resonance = paramFloat(p, P_FILT_RESO, 0.9f),
            filterEnvAmt = paramFloat(p, P_FILT_ENV_AMT, 0.3f),
            keytrack = paramFloat(p, P_FILT_KEYTRACK, 0.3f),
            fEnvA = paramFloat(p, P_FENV_A, 0.005f),
            fEnvD = paramFloat(p, P_FENV_D, 0.3f),
            fEnvS = paramFloat(p, P_FENV_S, 0.4f),
            fEnvR = paramFloat(p, P_FENV_R, 0.3f),
            aEnvA = paramFloat(p, P_AENV_A, 0.005f),
            aEnvD = paramFloat(p, P_AENV_D, 0.2f),
            aEnvS = paramFloat(p, P_AENV_S, 0.8f),
            aEnvR = paramFloat(p, P_AENV_R, 0.3f),
            lfo1Rate = paramFloat(p, P_LFO1_RATE, 5f),
            lfo1Depth = paramFloat(p, P_LFO1_DEPTH, 0f),
            lfo1Dest = paramInt(p, P_LFO1_DEST, 0),
            lfo2Rate = paramFloat(p, P_LFO2_RATE, 0.5f),
            lfo2Depth = paramFloat(p, P_LFO2_DEPTH, 0f),
            lfo2Dest = paramInt(p, P_LFO2_DEST, 0),
            uniVoices = paramInt(p, P_UNI_VOICES, 1),
            uniDetune = paramFloat(p, P_UNI_DETUNE, 0.2f),
            uniWidth = paramFloat(p, P_UNI_WIDTH, 0.5f),
        ).withDefaults()

        /**
         * Returns the fallback when the array is too short for idx or the stored value is NaN or
         * infinite. An empty array therefore yields all fallbacks.
         */
        private fun paramFloat(p: FloatArray, idx: Int, fallback: Float): Float =
            if (idx >= p.size || !p[idx].isFinite()) fallback else p[idx]

        /**
         * Applies the float checks first, then truncates toward zero: 2.7 becomes 2 and -1.5
         * becomes -1. A huge value saturates at the Int limits, and withDefaults() clamps it
         * later.
         */
        private fun paramInt(p: FloatArray, idx: Int, fallback: Int): Int =
            paramFloat(p, idx, fallback.toFloat()).toInt()

        /**
         * The isFinite check comes first because infinity would otherwise clamp to a bound. NaN
         * and infinities take the fallback, while finite values are clamped: resonance 40 gives
         * 16, and resonance NaN gives 0.9.
         */
        private fun san(value: Float, lo: Float, hi: Float, fallback: Float): Float =
            if (value.isFinite()) value.coerceIn(lo, hi) else fallback

        private fun wave(value: Int): Int =
            if (value in WAVE_SINE..WAVE_NOISE) value else WAVE_SAW

        private fun dest(value: Int): Int =
            if (value in LFO_OFF..LFO_AMP) value else LFO_OFF
    }

    // Builds a new instance with every field, arp fields included, forced into range. Because
    // every fallback lies inside its own range, applying this twice gives the same result as
    // applying it once. filterType keeps 1 only, and any other value, such as 2, becomes 0.
    fun withDefaults(): SynthSpec = SynthSpec(
        osc1Wave = wave(osc1Wave),
        osc1Oct = osc1Oct.coerceIn(-3, 3),
        osc1Semi = osc1Semi.coerceIn(-24, 24),
        osc1Fine = san(osc1Fine, -100f, 100f, 0f),
        osc1Level = san(osc1Level, 0f, 1f, 0.8f),
        osc2Wave = wave(osc2Wave),
        osc2Oct = osc2Oct.coerceIn(-3, 3),
        osc2Semi = osc2Semi.coerceIn(-24, 24),
        osc2Fine = san(osc2Fine, -100f, 100f, 8f),
        osc2Level = san(osc2Level, 0f, 1f, 0.5f),
        subLevel = san(subLevel, 0f, 1f, 0f),
        noiseLevel = san(noiseLevel, 0f, 1f, 0f),
        filterType = if (filterType == 1) 1 else 0,
        cutoff = san(cutoff, 20f, 20_000f, 6000f),
        resonance = san(resonance, 0.1f, 16f, 0.9f),
        filterEnvAmt = san(filterEnvAmt, -1f, 1f, 0.3f),
        keytrack = san(keytrack, 0f, 1f, 0.3f),
        fEnvA = san(fEnvA, 0f, 10f, 0.005f),
        fEnvD = san(fEnvD, 0f, 10f, 0.3f),
        fEnvS = san(fEnvS, 0f, 1f, 0.4f),
        fEnvR = san(fEnvR, 0f, 10f, 0.3f),
        aEnvA = san(aEnvA, 0f, 10f, 0.005f),
        aEnvD = san(aEnvD, 0f, 10f, 0.2f),
        aEnvS = san(aEnvS, 0f, 1f, 0.8f),
        aEnvR = san(aEnvR, 0f, 10f, 0.3f),
        lfo1Rate = san(lfo1Rate, 0.01f, 20f, 5f),
        lfo1Depth = san(lfo1Depth, 0f, 1f, 0f),
        lfo1Dest = dest(lfo1Dest),
        lfo2Rate = san(lfo2Rate, 0.01f, 20f, 0.5f),
        lfo2Depth = san(lfo2Depth, 0f, 1f, 0f),
        lfo2Dest = dest(lfo2Dest),
        uniVoices = uniVoices.coerceIn(1, MAX_UNISON),
        uniDetune = san(uniDetune, 0f, 1f, 0.2f),
        uniWidth = san(uniWidth, 0f, 1f, 0.5f),
        arpOn = if (arpOn != 0) 1 else 0,
        arpMode = arpMode.coerceIn(0, ARP_MODE_COUNT - 1),
        arpRate = arpRate.coerceIn(0, ARP_RATE_COUNT - 1),
        arpOctaves = arpOctaves.coerceIn(1, 4),
        arpGate = san(arpGate, 0.05f, 1f, 0.7f),
        arpSwing = san(arpSwing, 0f, 0.75f, 0f),
        arpSyncToSong = if (arpSyncToSong != 0) 1 else 0,
    )

    fun toParams(): FloatArray {
        // Sanitizing before flattening keeps non-finite and out-of-range values out of the array.
        val s = withDefaults()
        // The element order here must stay in step with the P_ constants, because fromParams()
        // reads each field by those indices. Int fields are stored as whole-number floats.
        return floatArrayOf(
            s.osc1Wave.toFloat(), s.osc1Oct.toFloat(), s.osc1Semi.toFloat(), s.osc1Fine, s.osc1Level,
            s.osc2Wave.toFloat(), s.osc2Oct.toFloat(), s.osc2Semi.toFloat(), s.osc2Fine, s.osc2Level,
            s.subLevel, s.noiseLevel,
            s.filterType.toFloat(), s.cutoff, s.resonance, s.filterEnvAmt, s.keytrack,
            s.fEnvA, s.fEnvD, s.fEnvS, s.fEnvR,
            s.aEnvA, s.aEnvD, s.aEnvS, s.aEnvR,
            s.lfo1Rate, s.lfo1Depth, s.lfo1Dest.toFloat(),
            s.lfo2Rate, s.lfo2Depth, s.lfo2Dest.toFloat(),
            s.uniVoices.toFloat(), s.uniDetune, s.uniWidth,
        )
    }
}
