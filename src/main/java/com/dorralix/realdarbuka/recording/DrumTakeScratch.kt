package com.dorralix.realdarbuka.recording

import androidx.annotation.Keep

/**
 * The rescue snapshot of one DRUM take: the captured triggers as [RescueEvent]s plus the rec
 * metadata needed to put them back ([instrumentId], [editSequenceId], [projectId], [targetLane],
 * [targetBar], [recordBpm]).
 *
 * DTO contract: every field has a default and [events] stays nullable, so a partial snapshot
 * still deserializes.
 */
@Keep
data class DrumTakeScratch(
    val instrumentId: Int = -1,
    val editSequenceId: String? = null,
    val projectId: String? = null,
    val targetLane: Int = -1,
    val targetBar: Int = -1,
    val recordBpm: Int = 100,
    val events: List<RescueEvent>? = null,
)
