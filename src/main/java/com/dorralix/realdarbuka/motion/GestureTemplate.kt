package com.dorralix.realdarbuka.motion

import matching.GestureMatcher

/**
 * One enrolled gesture: a named motion template triggering a kit sample.
 */
data class GestureTemplate(
    val id: String,
    var name: String,
    var sampleId: String,
    val templates: List<FloatArray>,
    var baseCount: Int = 0,
    val selfDistance: Float,
    val minPeakEnergy: Float,
    val windowEnergy: Float,
    val preFrames: Int,
    val postFrames: Int,
    var tolerance: Float = 0f,
    var enabled: Boolean = true,
    val preview: FloatArray? = null,
    val previewFrames: Int = 0,
    /** Preview orientation quaternions, or null when absent. */
    val previewQuats: FloatArray? = null,
) {
    /** Match-acceptance distance derived from selfDistance and tolerance. */
    fun threshold(): Float = GestureMatcher.threshold(selfDistance, tolerance)
}
