package com.dorralix.realdarbuka.screens.piano

/**
 * The notes and automation points of a piano take.
 */
object PianoTakeModels {
    /** One note: its onset and release in ms (a negative offMs while still held) and its bend lane. */
    data class NoteEvent(
        val note: Int,
        val onMs: Long,
        val offMs: Long,
        val velocity: Float,
        val bend: List<AutoPoint>,
    )

    /** One time-stamped automation value. */
    data class AutoPoint(val ms: Long, val value: Float)
}
