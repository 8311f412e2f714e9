/*
 * Asks the activity to render the slot's lanes from startBar. It returns the output path and
 * duration in milliseconds, or null on failure.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

internal class CombineTracksStep(
    private val activity: GmArrangerActivity,
    private val zone: ArrangerController.ArrangerSlot,
    private val startBar: Int,
    private val createNew: Boolean,
    private val newTempo: Int,
) {
    fun run(): Pair<String, Int>? {
        return activity.combineLanes(zone, startBar, createNew, newTempo)
    }
}
