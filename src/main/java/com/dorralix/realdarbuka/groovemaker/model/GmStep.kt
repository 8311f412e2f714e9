/*
 * Holds per-cell hit settings, plus default constants that notes also use for velocity.
 */
package com.dorralix.realdarbuka.groovemaker.model

/**
 * One grid cell: active flag, velocity, repeat, pan, etc.
 */
data class GmStep(
    var active: Boolean = false,
    var velocity: Float = DEFAULT_VELOCITY,
    var microOffsetFrames: Int = 0,
    var pan: Float = 0f,
    var pitch: Float = 1f,
    /** Number of hits in this cell, up to [MAX_REPEAT]; 1 = hit once. */
    var repeat: Int = 1
) {
    companion object {
        const val DEFAULT_VELOCITY = 0.85f
        /**
         * Upper limit for repeat, the number of hits in one cell.
         */
        const val MAX_REPEAT = 8
    }
}
