/*
 * Stores automation lanes, keyed by parameter id, as lists of frame and value points, with helpers
 * for independent copying and an emptiness check.
 */
package com.dorralix.realdarbuka.audio.fx

data class FxEffectAutomation(
    var lanes: MutableMap<Int, MutableList<FxAutoPoint>> = mutableMapOf()
) {
    fun deepCopy(): FxEffectAutomation {
        val copied = HashMap<Int, MutableList<FxAutoPoint>>(lanes.size)
        for ((paramId, pts) in lanes) {
            // Each point is copied too, so editing the copy's points never alters the original
            // lanes.
            copied[paramId] = pts.mapTo(ArrayList(pts.size)) { it.copy() }
        }
        return FxEffectAutomation(copied)
    }

    /**
     * True when there are no lanes at all or when every lane is empty.
     */
    fun isEmpty(): Boolean = lanes.all { it.value.isEmpty() }
}
