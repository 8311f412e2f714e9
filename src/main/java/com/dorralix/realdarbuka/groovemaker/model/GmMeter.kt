/*
 * Describes the meter and turns the optional beat grouping to and from comma-separated text;
 * totalSteps derives the grid length from whichever beat count applies.
 */
package com.dorralix.realdarbuka.groovemaker.model

/**
 * Meter and grouping: either a custom [GmMeter.beatGrouping] (e.g. 3+2+3) or a simple
 * [GmMeter.beatsPerBar]; [GmMeter.stepsPerBeat] is the grid density.
 */
data class GmMeter(
    /** Beats per bar when [GmMeter.beatGrouping] is null. */
    var beatsPerBar: Int = 4,
    var stepsPerBeat: Int = 4,
    var bars: Int = 1,
    /**
     * e.g. [3,2,3]; if set, **total in steps = sum(beats)*stepsPerBeat*bars**.
     */
    var beatGrouping: List<Int>? = null
) {
    /**
     * Example: grouping [3,2,3], stepsPerBeat 4 and bars 2 give 8*4*2 = 64; bars of 0 or less
     * count as one bar.
     */
    val totalSteps: Int
        get() = (beatGrouping?.sumOf { it } ?: beatsPerBar) * stepsPerBeat * bars.coerceAtLeast(1)

    companion object {
        fun groupingToCsv(list: List<Int>?): String? =
            if (list.isNullOrEmpty()) null else list.joinToString(",")

        fun parseGrouping(s: String?): List<Int>? {
            if (s.isNullOrBlank()) return null
            // Non-numeric pieces are dropped, so "3, x,2" gives [3,2]; the result is null if
            // nothing parses.
            return s.split(",")
                .mapNotNull { it.trim().toIntOrNull() }
                .takeIf { it.isNotEmpty() }
        }
    }
}
