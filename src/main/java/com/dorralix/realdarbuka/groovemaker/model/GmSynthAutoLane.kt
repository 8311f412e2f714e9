package com.dorralix.realdarbuka.groovemaker.model

/**
 * A synth automation lane: the index of the automated parameter and its automation points.
 */
data class GmSynthAutoLane(
    var param: Int = 0,
    var points: List<GmAutoPoint> = arrayListOf()
)
