package com.dorralix.realdarbuka.recording

import androidx.annotation.Keep

/**
 * The rescue snapshot of one PIANO take: the punch window, the recorded notes and the
 * bend/mod/sustain automation lanes.
 *
 * DTO contract: every field has a default and the collections stay nullable, so a partial
 * snapshot still deserializes.
 */
@Keep
data class PianoTakeScratch(
    val recordBpm: Int = 100,
    /** The punch window bounds in ms. */
    val punchStartMs: Long = 0L,
    val punchEndMs: Long = 0L,
    val events: List<RescueEvent>? = null,
    val bend: List<RescueAuto>? = null,
    val mod: List<RescueAuto>? = null,
    val sustain: List<RescueAuto>? = null,
)
