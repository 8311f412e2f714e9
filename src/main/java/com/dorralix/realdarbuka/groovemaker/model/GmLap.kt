package com.dorralix.realdarbuka.groovemaker.model

/** One recorded lap of a track's loop: its file, length in frames, gain, pan and trims. */
data class GmLap(
    var id: String? = null,
    var srcPath: String? = null,
    var label: String? = null,
    var frames: Int = 0,
    var gain: Float = 1f,
    var pan: Float = 0f,
    var trimStartFrames: Int = 0,
    var trimEndFrames: Int = 0,
)
