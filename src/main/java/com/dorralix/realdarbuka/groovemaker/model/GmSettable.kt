package com.dorralix.realdarbuka.groovemaker.model

/**
 * The mixer settings shared by a track and a drum pad. The read-only members say what the mixer
 * offers for it; a track keeps these defaults, a drum pad overrides them.
 */
interface GmSettable {
    var vol: Float
    var pan: Float
    var attack: Float
    var decay: Float
    var sustain: Float
    var release: Float
    var killGroup: Int
    var muted: Boolean
    var solo: Boolean
    var pitchSemitones: Float

    val pitchRangeSemis: Int get() = 12
    val volMax: Float get() = 1f
    val showMixerExtras: Boolean get() = false
    val showDecaySustain: Boolean get() = false
    val canChangeSound: Boolean get() = true
    val canRemove: Boolean get() = true
}
