package com.dorralix.realdarbuka.recording

import androidx.annotation.Keep

/**
 * One note of a take snapshot. A mirrored DTO of `PianoTakeModels.NoteEvent`: both directions
 * map through [toRescue]/[toEventOrNull], so the stored shape does not depend on the model.
 */
@Keep
data class RescueEvent(
    val note24: Int = -1,
    val onMs: Long = 0L,
    val offMs: Long = 0L,
    val velocity: Float = 0f,
    val bend: List<RescueAuto>? = null,
)
