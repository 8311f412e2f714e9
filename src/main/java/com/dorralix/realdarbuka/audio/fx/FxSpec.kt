/*
 * Holds fixed descriptions of twelve audio effects. Each one lists its adjustable parameters with
 * range, default and unit tag, plus named presets. A preset is a sparse map from a parameter index
 * to a value, so each key must equal the index of an FxParam in the same spec. It sets only the
 * parameters it names. DEFAULT_ORDER and LEGACY_ORDER give rack orders as effect ids. forEffect
 * turns an FxEffect into its spec, and all lists every spec. Nothing here changes after it is
 * built, so each lookup returns the same shared spec instance.
 */
package com.dorralix.realdarbuka.audio.fx

/**
 * A Kotlin object, so the specs below are built once, on first access. Its properties are set up
 * in the order they are written, top to bottom, so any eager initializer that reads a spec must
 * come after that spec's declaration.
 */
object FxSpec {

    /** Default order of the effects in the rack. */
    val DEFAULT_ORDER: List<Int> = listOf(
        FxEffect.AUTOTUNE.id,
        FxEffect.HARMONY.id,
        FxEffect.EQ.id,
        FxEffect.DEESSER.id,
        FxEffect.CUTOFF.id,
        FxEffect.GATE.id,
        FxEffect.COMPRESSOR.id,
        FxEffect.PHASER.id,
        FxEffect.CHORUS.id,
        FxEffect.SPLICER.id,
        FxEffect.REVERB.id,
        FxEffect.DELAY.id,
    )

    /** Legacy effect order. */
    val LEGACY_ORDER: List<Int> = listOf(
        FxEffect.GATE.id,
        FxEffect.EQ.id,
        FxEffect.COMPRESSOR.id,
        FxEffect.DELAY.id,
        FxEffect.REVERB.id,
    )

    /**
     * The when has no else branch and is used as an expression over an enum, so it must be
     * exhaustive. Adding an FxEffect constant therefore fails to compile until it gets a branch
     * here. Each branch returns the shared instance held in a val below. Two calls with the same
     * effect give the identical object.
     */
    fun forEffect(effect: FxEffect): FxEffectSpec = when (effect) {
        FxEffect.EQ -> eq
        FxEffect.DELAY -> delay
        FxEffect.REVERB -> reverb
        FxEffect.COMPRESSOR -> compressor
        FxEffect.GATE -> gate
        FxEffect.PHASER -> phaser
        FxEffect.SPLICER -> splicer
        FxEffect.CUTOFF -> cutoff
        FxEffect.AUTOTUNE -> autotune
        FxEffect.CHORUS -> chorus
        FxEffect.HARMONY -> harmony
        FxEffect.DEESSER -> deesser
    }

    /**
     * A getter, not a stored list, so a new list is built on every read. Because of that, it reads
     * eq, delay and the rest only after the object is fully set up. A plain initializer in this
     * position would run before those vals and see them unset. Its order starts with gate, unlike
     * DEFAULT_ORDER, so its positions are not a rack order.
     */
    val all: List<FxEffectSpec> get() = listOf(
        gate, eq, compressor, delay, reverb,
        phaser, splicer, cutoff, autotune, chorus, harmony, deesser,
    )

    /**
     * Indices 0–2 are the band gains, on a symmetric ±12 dB range with default 0. They are the
     * only params in this file that pass the trailing true. Indices 7 and 8 span just 0..1, and
     * presets set them to exactly 1f. Telephone reaches past the gains: it moves Mid Hz (4) to 1
     * 500 and Q (6) to 1.6. Lo Cut and Hi Cut set only their type switch and one corner frequency.
     * For example, Hi Cut gives 8 to 1 and 5 to 5 000, and leaves the gains out of its map.
     */
    val eq = FxEffectSpec(
        FxEffect.EQ,
        listOf(
            FxParam(0, "Low", -12f, 12f, 0f, "dB", true),
            FxParam(1, "Mid", -12f, 12f, 0f, "dB", true),
            FxParam(2, "High", -12f, 12f, 0f, "dB", true),
            FxParam(3, "Lo Hz", 20f, 1_000f, 120f, "Hz"),
            FxParam(4, "Mid Hz", 100f, 8_000f, 1_000f, "Hz"),
            FxParam(5, "Hi Hz", 1_000f, 20_000f, 6_000f, "Hz"),
            FxParam(6, "Q", 0.3f, 8f, 0.9f),
            FxParam(7, "Lo Type", 0f, 1f, 0f, "shelfcut"),
            FxParam(8, "Hi Type", 0f, 1f, 0f, "shelfcut"),
        ),
        listOf(
            FxPreset("Flat", mapOf(0 to 0f, 1 to 0f, 2 to 0f)),
            FxPreset("Bright", mapOf(0 to -2f, 1 to 1f, 2 to 5f)),
            FxPreset("Warm", mapOf(0 to 4f, 1 to 0f, 2 to -4f)),
            FxPreset("Bass Boost", mapOf(0 to 6f, 1 to -1f, 2 to 0f)),
            FxPreset(
                "Telephone",
                mapOf(
                    0 to -12f, 1 to 6f, 2 to -10f,
                    4 to 1_500f, 6 to 1.6f,
                ),
            ),
            FxPreset("Lo Cut", mapOf(7 to 1f, 3 to 120f)),
            FxPreset("Hi Cut", mapOf(8 to 1f, 5 to 5_000f)),
        ),
    )

    /**
     * Fbk tops out at 0.95, not 1. Only P-Pong (4) carries the "onoff" tag, and only the Ping-Pong
     * preset sets it, to 1. The note-named presets keep the ratios their names imply: Eighth is
     * 250 ms, Quarter is 250 × 2 = 500 ms, and Dotted is 250 × 1.5 = 375 ms. Ping-Pong reuses the
     * Dotted time of 375 ms.
     */
    val delay = FxEffectSpec(
        FxEffect.DELAY,
        listOf(
            FxParam(0, "Time", 20f, 1_000f, 300f, "ms"),
            FxParam(1, "Fbk", 0f, 0.95f, 0.35f),
            FxParam(2, "Mix", 0f, 1f, 0.3f),
            FxParam(3, "Tone", 0f, 1f, 0.6f),
            FxParam(4, "P-Pong", 0f, 1f, 0f, "onoff"),
        ),
        listOf(
            FxPreset(
                "Slap",
                mapOf(
                    0 to 90f,
                    1 to 0.1f,
                    2 to 0.3f,
                    3 to 0.7f,
                ),
            ),
            FxPreset(
                "Eighth",
                mapOf(
                    0 to 250f,
                    1 to 0.35f,
                    2 to 0.3f,
                    3 to 0.6f,
                ),
            ),
            FxPreset(
                "Quarter",
                mapOf(
                    0 to 500f,
                    1 to 0.4f,
                    2 to 0.3f,
                    3 to 0.55f,
                ),
            ),
            FxPreset(
                "Dotted",
                mapOf(
                    0 to 375f,
                    1 to 0.45f,
                    2 to 0.32f,
                    3 to 0.6f,
                ),
            ),
            FxPreset(
                "Ambient",
                mapOf(
                    0 to 600f,
                    1 to 0.6f,
                    2 to 0.45f,
                    3 to 0.4f,
                ),
            ),
            FxPreset(
                "Ping-Pong",
                mapOf(
                    0 to 375f,
                    1 to 0.45f,
                    2 to 0.35f,
                    3 to 0.6f,
                    4 to 1f,
                ),
            ),
        ),
    )

    /**
     * All values are on a 0..1 scale except Pre, which is 0..250 ms with default 0. Every preset
     * sets all five indices. Pre rises with Size across the presets, from Room (0.5, 8 ms) through
     * Plate and Hall to Cathedral (0.92, 45 ms). Width stays at 1 in every preset except Room,
     * which uses 0.9.
     */
    val reverb = FxEffectSpec(
        FxEffect.REVERB,
        listOf(
            FxParam(0, "Size", 0f, 1f, 0.7f),
            FxParam(1, "Damp", 0f, 1f, 0.4f),
            FxParam(2, "Mix", 0f, 1f, 0.3f),
            FxParam(3, "Width", 0f, 1f, 1f),
            FxParam(4, "Pre", 0f, 250f, 0f, "ms"),
        ),
        listOf(
            FxPreset(
                "Room",
                mapOf(
                    0 to 0.5f,
                    1 to 0.5f,
                    2 to 0.22f,
                    3 to 0.9f,
                    4 to 8f,
                ),
            ),
            FxPreset(
                "Hall",
                mapOf(
                    0 to 0.8f,
                    1 to 0.35f,
                    2 to 0.3f,
                    3 to 1f,
                    4 to 25f,
                ),
            ),
            FxPreset(
                "Plate",
                mapOf(
                    0 to 0.65f,
                    1 to 0.2f,
                    2 to 0.28f,
                    3 to 1f,
                    4 to 12f,
                ),
            ),
            FxPreset(
                "Cathedral",
                mapOf(
                    0 to 0.92f,
                    1 to 0.25f,
                    2 to 0.38f,
                    3 to 1f,
                    4 to 45f,
                ),
            ),
            FxPreset(
                "Ambient",
                mapOf(
                    0 to 0.75f,
                    1 to 0.5f,
                    2 to 0.5f,
                    3 to 1f,
                    4 to 30f,
                ),
            ),
        ),
    )

    /**
     * Thresh runs from −60 to 0 dB. Ratio starts at 1 and carries its own "ratio" tag. Every
     * preset fills all five indices. The "De-ess-ish" preset belongs to this compressor spec. It
     * is separate from the deesser spec further down and does not touch it.
     */
    val compressor = FxEffectSpec(
        FxEffect.COMPRESSOR,
        listOf(
            FxParam(0, "Thresh", -60f, 0f, -18f, "dB"),
            FxParam(1, "Ratio", 1f, 20f, 4f, "ratio"),
            FxParam(2, "Attack", 1f, 100f, 12f, "ms"),
            FxParam(3, "Release", 10f, 1_000f, 180f, "ms"),
            FxParam(4, "Makeup", 0f, 24f, 4f, "dB"),
        ),
        listOf(
            FxPreset(
                "Vocal",
                mapOf(
                    0 to -18f, 1 to 4f,
                    2 to 12f, 3 to 180f, 4 to 4f,
                ),
            ),
            FxPreset(
                "Gentle",
                mapOf(
                    0 to -12f, 1 to 2f,
                    2 to 30f, 3 to 250f, 4 to 2f,
                ),
            ),
            FxPreset(
                "Squash",
                mapOf(
                    0 to -28f, 1 to 10f,
                    2 to 5f, 3 to 120f, 4 to 8f,
                ),
            ),
            FxPreset(
                "De-ess-ish",
                mapOf(
                    0 to -24f, 1 to 6f,
                    2 to 2f, 3 to 80f, 4 to 3f,
                ),
            ),
        ),
    )

    /**
     * Thresh and Range share the −80..0 dB span but differ in default: −45 for Thresh, −40 for
     * Range. Strong puts Range at the floor of −80, the deepest setting the spec allows. Attack is
     * the only gate param with a fractional minimum, 0.5 ms.
     */
    val gate = FxEffectSpec(
        FxEffect.GATE,
        listOf(
            FxParam(0, "Thresh", -80f, 0f, -45f, "dB"),
            FxParam(1, "Range", -80f, 0f, -40f, "dB"),
            FxParam(2, "Attack", 0.5f, 50f, 5f, "ms"),
            FxParam(3, "Release", 10f, 1_000f, 150f, "ms"),
            FxParam(4, "Hold", 0f, 500f, 40f, "ms"),
        ),
        listOf(
            FxPreset(
                "Vocal",
                mapOf(
                    0 to -45f, 1 to -30f,
                    2 to 3f, 3 to 200f, 4 to 60f,
                ),
            ),
            FxPreset(
                "Gentle",
                mapOf(
                    0 to -55f, 1 to -18f,
                    2 to 5f, 3 to 300f, 4 to 80f,
                ),
            ),
            FxPreset(
                "Tight",
                mapOf(
                    0 to -38f, 1 to -60f,
                    2 to 1f, 3 to 100f, 4 to 20f,
                ),
            ),
            FxPreset(
                "Strong",
                mapOf(
                    0 to -32f, 1 to -80f,
                    2 to 1f, 3 to 80f, 4 to 10f,
                ),
            ),
        ),
    )

    /**
     * Rate spans 0.05 to 10 Hz with a default of 0.5. Fbk is capped at 0.95, the same cap the
     * delay uses. Jet pairs the highest preset feedback, 0.85, with the highest depth, 0.9. Every
     * preset fills all four indices.
     */
    val phaser = FxEffectSpec(
        FxEffect.PHASER,
        listOf(
            FxParam(0, "Rate", 0.05f, 10f, 0.5f, "Hz"),
            FxParam(1, "Depth", 0f, 1f, 0.7f),
            FxParam(2, "Fbk", 0f, 0.95f, 0.4f),
            FxParam(3, "Mix", 0f, 1f, 0.5f),
        ),
        listOf(
            FxPreset(
                "Subtle",
                mapOf(
                    0 to 0.6f, 1 to 0.4f,
                    2 to 0.2f, 3 to 0.35f,
                ),
            ),
            FxPreset(
                "Slow Sweep",
                mapOf(
                    0 to 0.2f, 1 to 0.85f,
                    2 to 0.3f, 3 to 0.6f,
                ),
            ),
            FxPreset(
                "Vibe",
                mapOf(
                    0 to 1.5f, 1 to 0.6f,
                    2 to 0.5f, 3 to 0.5f,
                ),
            ),
            FxPreset(
                "Jet",
                mapOf(
                    0 to 0.4f, 1 to 0.9f,
                    2 to 0.85f, 3 to 0.7f,
                ),
            ),
        ),
    )

    /**
     * Reps is a float on 1..8 with the "x" tag. Every preset gives it a whole number, 2, 3 or 4.
     * Slice is in ms, from 20 to 1 000. Roll uses 250 ms with 2 reps, and Glitch uses 60 ms with 4
     * reps.
     */
    val splicer = FxEffectSpec(
        FxEffect.SPLICER,
        listOf(
            FxParam(0, "Slice", 20f, 1_000f, 125f, "ms"),
            FxParam(1, "Reps", 1f, 8f, 2f, "x"),
            FxParam(2, "Mix", 0f, 1f, 0.5f),
        ),
        listOf(
            FxPreset(
                "Stutter",
                mapOf(
                    0 to 125f,
                    1 to 2f,
                    2 to 0.7f,
                ),
            ),
            FxPreset(
                "Glitch",
                mapOf(
                    0 to 60f,
                    1 to 4f,
                    2 to 0.8f,
                ),
            ),
            FxPreset(
                "Roll",
                mapOf(
                    0 to 250f,
                    1 to 2f,
                    2 to 0.6f,
                ),
            ),
            FxPreset(
                "Chop",
                mapOf(
                    0 to 90f,
                    1 to 3f,
                    2 to 0.75f,
                ),
            ),
        ),
    )

    /**
     * The default Freq of 20 000 Hz equals the range maximum, so the default matches the Open
     * preset. Type (2) spans 0..1 with the "lphp" tag. Rumble cut is the only preset that sets it
     * to 1, and every other preset pins it to 0. Reso sweep uses 7, the highest preset resonance,
     * at 800 Hz.
     */
    val cutoff = FxEffectSpec(
        FxEffect.CUTOFF,
        listOf(
            FxParam(0, "Freq", 20f, 20_000f, 20_000f, "Hz"),
            FxParam(1, "Reso", 0.5f, 12f, 0.7f),
            FxParam(2, "Type", 0f, 1f, 0f, "lphp"),
        ),
        listOf(
            FxPreset(
                "Open",
                mapOf(
                    0 to 20_000f, 1 to 0.7f,
                    2 to 0f,
                ),
            ),
            FxPreset(
                "Low-pass",
                mapOf(
                    0 to 2_000f, 1 to 1.5f,
                    2 to 0f,
                ),
            ),
            FxPreset(
                "Telephone",
                mapOf(
                    0 to 1_200f, 1 to 3f,
                    2 to 0f,
                ),
            ),
            FxPreset(
                "Rumble cut",
                mapOf(
                    0 to 180f, 1 to 0.7f,
                    2 to 1f,
                ),
            ),
            FxPreset(
                "Reso sweep",
                mapOf(
                    0 to 800f, 1 to 7f,
                    2 to 0f,
                ),
            ),
        ),
    )

    /**
     * The Scale maximum comes from the size of FX_AUTOTUNE_SCALES, as the last valid index: five
     * entries give a max of 4f. Key runs 0..11. Amount, Human and Mix use a 0..100 scale, while
     * harmony and chorus use 0..1 for Mix. Code that reads a Mix value cannot assume one scale
     * across effects. Presets set only indices 2–5, so choosing one never changes Key, Scale or
     * Notes.
     */
    val autotune = FxEffectSpec(
        FxEffect.AUTOTUNE,
        listOf(
            FxParam(0, "Key", 0f, 11f, 0f, "key"),
            FxParam(1, "Scale", 0f, (FX_AUTOTUNE_SCALES.size - 1).toFloat(), 0f, "scale"),
            FxParam(2, "Speed", 0f, 400f, 0f, "ms"),
            FxParam(3, "Amount", 0f, 100f, 100f),
            FxParam(4, "Human", 0f, 100f, 0f),
            FxParam(5, "Mix", 0f, 100f, 100f),
            FxParam(6, "Notes", 0f, 4095f, 0f),
        ),
        listOf(
            FxPreset(
                "Hard Snap",
                mapOf(
                    2 to 0f, 3 to 100f,
                    4 to 0f, 5 to 100f,
                ),
            ),
            FxPreset(
                "Modern",
                mapOf(
                    2 to 60f, 3 to 100f,
                    4 to 15f, 5 to 100f,
                ),
            ),
            FxPreset(
                "Natural",
                mapOf(
                    2 to 140f, 3 to 85f,
                    4 to 45f, 5 to 100f,
                ),
            ),
            FxPreset(
                "Subtle",
                mapOf(
                    2 to 260f, 3 to 60f,
                    4 to 65f, 5 to 100f,
                ),
            ),
        ),
    )

    /**
     * Voices is a float on 1..3 with the "x" tag, and the presets use only the whole values 1, 2
     * and 3. Vintage is the only preset with a single voice, paired with the narrowest Width, 0.5.
     * Lush and Wide both use 3 voices.
     */
    val chorus = FxEffectSpec(
        FxEffect.CHORUS,
        listOf(
            FxParam(0, "Rate", 0.05f, 5f, 0.8f, "Hz"),
            FxParam(1, "Depth", 0f, 1f, 0.35f),
            FxParam(2, "Mix", 0f, 1f, 0.5f),
            FxParam(3, "Voices", 1f, 3f, 2f, "x"),
            FxParam(4, "Width", 0f, 1f, 1f),
        ),
        listOf(
            FxPreset(
                "Subtle",
                mapOf(
                    0 to 0.6f,
                    1 to 0.25f,
                    2 to 0.35f,
                    3 to 2f,
                    4 to 0.8f,
                ),
            ),
            FxPreset(
                "Lush",
                mapOf(
                    0 to 0.4f,
                    1 to 0.5f,
                    2 to 0.55f,
                    3 to 3f,
                    4 to 1f,
                ),
            ),
            FxPreset(
                "Vintage",
                mapOf(
                    0 to 0.9f,
                    1 to 0.65f,
                    2 to 0.5f,
                    3 to 1f,
                    4 to 0.5f,
                ),
            ),
            FxPreset(
                "Doubler",
                mapOf(
                    0 to 1.6f,
                    1 to 0.18f,
                    2 to 0.65f,
                    3 to 2f,
                    4 to 1f,
                ),
            ),
            FxPreset(
                "Wide",
                mapOf(
                    0 to 0.5f,
                    1 to 0.4f,
                    2 to 0.5f,
                    3 to 3f,
                    4 to 1f,
                ),
            ),
        ),
    )

    /**
     * Voice 1 and Voice 2 are in semitones ("st"), from −12 to 12. Lvl 2 defaults to 0, so by
     * default only the first voice has level. 3rd Up, 5th Up and Oct Down leave index 1 out of
     * their maps and set Lvl 2 to 0. Their intervals are 4, 7 and −12 semitones. Duet and Choir
     * set both voices, for example Choir with 4 and 7 at levels 0.6 each.
     */
    val harmony = FxEffectSpec(
        FxEffect.HARMONY,
        listOf(
            FxParam(0, "Voice 1", -12f, 12f, 4f, "st"),
            FxParam(1, "Voice 2", -12f, 12f, -5f, "st"),
            FxParam(2, "Lvl 1", 0f, 1f, 0.7f),
            FxParam(3, "Lvl 2", 0f, 1f, 0f),
            FxParam(4, "Human", 0f, 100f, 20f),
            FxParam(5, "Mix", 0f, 1f, 0.5f),
        ),
        listOf(
            FxPreset(
                "3rd Up",
                mapOf(
                    0 to 4f,
                    2 to 0.7f,
                    3 to 0f,
                    4 to 20f,
                    5 to 0.5f,
                ),
            ),
            FxPreset(
                "5th Up",
                mapOf(
                    0 to 7f,
                    2 to 0.65f,
                    3 to 0f,
                    4 to 20f,
                    5 to 0.5f,
                ),
            ),
            FxPreset(
                "Oct Down",
                mapOf(
                    0 to -12f,
                    2 to 0.8f,
                    3 to 0f,
                    4 to 10f,
                    5 to 0.55f,
                ),
            ),
            FxPreset(
                "Duet",
                mapOf(
                    0 to 4f,
                    1 to -5f,
                    2 to 0.65f,
                    3 to 0.55f,
                    4 to 30f,
                    5 to 0.5f,
                ),
            ),
            FxPreset(
                "Choir",
                mapOf(
                    0 to 4f,
                    1 to 7f,
                    2 to 0.6f,
                    3 to 0.6f,
                    4 to 55f,
                    5 to 0.6f,
                ),
            ),
        ),
    )

    /**
     * Freq is limited to 2 000–12 000 Hz with a default of 6 000. Amount is in dB on 0..24. Listen
     * (3) has the "onoff" tag and default 0. No preset names it, since every preset sets only
     * indices 0–2. Cymbal Tamer uses the highest preset frequency, 9 000 Hz.
     */
    val deesser = FxEffectSpec(
        FxEffect.DEESSER,
        listOf(
            FxParam(0, "Freq", 2_000f, 12_000f, 6_000f, "Hz"),
            FxParam(1, "Thresh", -60f, 0f, -30f, "dB"),
            FxParam(2, "Amount", 0f, 24f, 8f, "dB"),
            FxParam(3, "Listen", 0f, 1f, 0f, "onoff"),
        ),
        listOf(
            FxPreset(
                "Vocal Soft",
                mapOf(
                    0 to 6_000f,
                    1 to -32f,
                    2 to 6f,
                ),
            ),
            FxPreset(
                "Vocal Strong",
                mapOf(
                    0 to 6_500f,
                    1 to -38f,
                    2 to 12f,
                ),
            ),
            FxPreset(
                "Bright Vox",
                mapOf(
                    0 to 8_000f,
                    1 to -30f,
                    2 to 8f,
                ),
            ),
            FxPreset(
                "Cymbal Tamer",
                mapOf(
                    0 to 9_000f,
                    1 to -28f,
                    2 to 10f,
                ),
            ),
        ),
    )
}

/*
 * The autotune lookup tables: twelve key names, nine scale names, and one 24-bit step mask per
 * scale, in the same order as the names. deg7 builds the masks once, when the file class loads.
 */

/**
 * -1 lies outside every parameter index range declared in this package, which all start at 0.
 */
const val FX_AUTO_ENABLE_PARAM = -1

/**
 * ORs one bit per argument, so the result has up to seven bits set; a repeated argument sets
 * only one bit.
 */
private fun deg7(i0: Int, i1: Int, i2: Int, i3: Int, i4: Int, i5: Int, i6: Int): Int =
    (1 shl i0) or (1 shl i1) or (1 shl i2) or (1 shl i3) or (1 shl i4) or (1 shl i5) or (1 shl i6)

/**
 * The index is the semitone above C, from 0 for C to 11 for B.
 */
val FX_AUTOTUNE_KEYS: List<String> = listOf("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B")

/**
 * Scale index i here selects mask i in FX_AUTOTUNE_SCALE_MASKS, so both lists must keep the
 * same order and length.
 */
val FX_AUTOTUNE_SCALES: List<String> = listOf("Chromatic", "Major", "Minor", "Rast", "Bayati", "Hijaz", "Saba", "Kurd", "Nahawand")

// One mask per scale; bit i marks step i of a 24-step (quarter-tone) octave.
/**
 * The shared array itself, so a write by any caller changes the mask for every later reader.
 */
val FX_AUTOTUNE_SCALE_MASKS: IntArray = intArrayOf(0x555555, deg7(0, 4, 8, 10, 14, 18, 22), deg7(0, 4, 6, 10, 14, 16, 20), deg7(0, 4, 7, 10, 14, 18, 21), deg7(0, 3, 6, 10, 14, 16, 20), deg7(0, 2, 8, 10, 14, 16, 20), deg7(0, 3, 6, 8, 14, 16, 20), deg7(0, 2, 6, 10, 14, 16, 20), deg7(0, 4, 6, 10, 14, 16, 20))
