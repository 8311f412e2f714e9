package com.dorralix.realdarbuka.groovemaker.model

/**
 * Arranger block. One sequence reference with its own volume, pan, gain
 * envelope and crop.
 *
 * [origin] marks where the block came from.
 */
data class GmArrangerBlock(
    var sequenceId: String = "",
    var lane: Int = 0,
    var startBar: Int = 0,
    var startBeat: Int = 0,
    var startBeatFrac: Float = 0f,
    var repeats: Int = 1,
    var volume: Float = 0.5f,
    var userVolSet: Boolean = false,
    var pan: Float = 0f,
    var cropLeftBeats: Float = 0f,
    var lengthBeats: Float = 0f,
    var gainEnv: List<GmEnvPoint>? = null,
    var origin: String = "",
)
