package com.dorralix.realdarbuka.soundpack

/** One sample on a keyboard map. */
data class SampleEntry(
    val file: String = "",     // filename inside the pack
    val root: String = "",    // root note token, parsed by NoteNames.parseNote24
    val gain: Float = 1.0f,
    val loopStart: Int = -1,
    val loopEnd: Int = -1,
)
