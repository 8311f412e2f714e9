package com.dorralix.realdarbuka.groovemaker.model

/** Melodic note placed on the grid by [startStep]. */
data class GmNote(
    var pitch: Int = 0,
    var startStep: Int = 0,
    var lengthSteps: Int = 1,
    var velocity: Float = GmStep.DEFAULT_VELOCITY,
    var microTicks: Int = 0,
    var lengthTicks: Int = 0,
    var pan: Float = 0f,
    var repeat: Int = 1,
    /** Pitch-bend envelope within the note. */
    var bend: List<GmAutoPoint>? = mutableListOf(),
    var microOffsetFrames: Int = 0
)
