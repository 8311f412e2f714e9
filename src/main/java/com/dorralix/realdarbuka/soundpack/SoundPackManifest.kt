package com.dorralix.realdarbuka.soundpack

import com.dorralix.realdarbuka.audio.fx.FxState

/**
 * Sound pack description: metadata, envelope, samples and optional
 * performance, effects and synth settings.
 */
data class SoundPackManifest(
    val id: String = "",
    val name: String = "",
    val category: String = "",
    val icon: String = "",
    val channels: Int = 1,    // channels per voice
    val gain: Float = 1.0f,
    val gmRoot: Int = 0,
    val adsr: Adsr = Adsr(),  // amplitude envelope
    val samples: List<SampleEntry> = emptyList(),
    // Optional performance overrides; null when not set.
    val poly: Boolean? = null,
    val legato: Boolean? = null,
    val glide: Float? = null,
    val crossfade: Float? = null,
    // Drum kit: pieces are played unpitched.
    val drumKit: Boolean = false,
    val samplesOnly: Boolean = false,
    val sampleCategory: String = "",
    // Per-pack effects; null when the pack has none.
    val fx: FxState? = null,
    // Synth preset: when set, the pack is loaded as a synth instead of samples.
    val synth: SynthSpec? = null,
    val downloadable: Boolean = false,
    val remoteVersion: Int = 0,
) {
    // A pack with a synth spec is rendered by the synth instead of samples.
    val isSynth: Boolean get() = synth != null
}
