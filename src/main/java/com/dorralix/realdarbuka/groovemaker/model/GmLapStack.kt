/*
 * Holds a detached copy of a track's lap recording; of() reads the track's lap fields and builds a
 * stack only when there is a loop to keep.
 */
package com.dorralix.realdarbuka.groovemaker.model

/**
 * Snapshot of a track's recorded laps together with their loop geometry.
 */
data class GmLapStack(
    var laps: List<GmLap>? = null,
    var dirId: String = "",
    var loopFrames: Int = 0,
    var recordedBpm: Int = 0,
    var loopStartBar: Int = 0,
    var loopEndBar: Int = 0,
    var selected: Int = 0
) {
    companion object {
        /** Copies the track's laps; null when the track has no laps or no loop length. */
        @JvmStatic
        fun of(t: GmTrack): GmLapStack? {
            val lap = t.laps
            // Both checks must pass: laps present with lapLoopFrames of 0 or below still gives
            // null, as does a null or empty lap list.
            if (lap.isNullOrEmpty() || t.lapLoopFrames <= 0) return null
            return GmLapStack(
                laps = lap.map { it.copy() }.toMutableList(),
                dirId = t.lapDirId,
                loopFrames = t.lapLoopFrames,
                recordedBpm = t.lapRecordedBpm,
                loopStartBar = t.lapLoopStartBar,
                loopEndBar = t.lapLoopEndBar,
                selected = t.lapSelected
            )
        }
    }
}
