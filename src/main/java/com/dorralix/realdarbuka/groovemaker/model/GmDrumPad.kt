/*
 * Holds one drum pad's sound and mixer settings and exposes them through GmSettable. The
 * pitchSemitones setter clamps tuning to plus or minus 12 semitones, while direct writes to pitch
 * skip that clamp.
 */
package com.dorralix.realdarbuka.groovemaker.model

/**
 * One configured sound together with its settings.
 */
data class GmDrumPad(
    var tag: String = "",            // instrument id
    var label: String = "",
    var file: String = "",
    var note24: Int = 0,
    override var vol: Float = 1f,
    var pitch: Float = 0f,           // semitones, -12..12 (0 = native pitch)
    override var pan: Float = 0f,
    override var attack: Float = 0.001f,
    override var decay: Float = 0f,
    override var sustain: Float = 1f,
    override var release: Float = 0.3f,
    override var killGroup: Int = -1,
    override var muted: Boolean = false,
    override var solo: Boolean = false,
) : GmSettable {
    /**
     * Matches MAX_TUNE_SEMIS, the bound that pitchSemitones clamps to.
     */
    override val pitchRangeSemis: Int get() = 12
    override val volMax: Float get() = MAX_VOL
    override val showMixerExtras: Boolean get() = true
    override val showDecaySustain: Boolean get() = true
    override val canChangeSound: Boolean get() = false
    override val canRemove: Boolean get() = false

    /**
     * Example: setting 15f stores 12f in pitch, and setting -20f stores -12f.
     */
    override var pitchSemitones: Float
        get() = pitch
        set(value) { pitch = value.coerceIn(-MAX_TUNE_SEMIS, MAX_TUNE_SEMIS) }

    companion object {
        const val MAX_TUNE_SEMIS = 12f
        /**
         * The volume ceiling reported through volMax, above the default vol of 1.
         */
        const val MAX_VOL = 1.5f
    }
}
