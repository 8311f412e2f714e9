/*
 * Converts piano notes and automation points into the stored rescue DTOs and back again. The
 * model-to-DTO direction only copies fields, except that it closes held notes and stores an empty
 * bend lane as null. The DTO-to-model direction validates each entry and returns null for bad
 * ones, so callers can filter them out with mapNotNull.
 */
package com.dorralix.realdarbuka.recording

import com.dorralix.realdarbuka.screens.piano.PianoTakeModels

// Model ↔ DTO bridges as explicit field moves, so the stored shape never is the model itself.

// ── Piano model → DTO ─────────────────────────────────────────────────────────────────────────

// A note still held (negative offMs) is closed at heldOffMs, but at least 1 ms after its onset.
// An empty bend lane is stored as null.
fun PianoTakeModels.NoteEvent.toRescue(heldOffMs: Long = 0L): RescueEvent = RescueEvent(
    note24 = note,
    onMs = onMs,
    offMs = if (offMs < 0L) maxOf(heldOffMs, onMs + 1L) else offMs,
    velocity = velocity,
    bend = bend.takeIf { it.isNotEmpty() }?.map { RescueAuto(it.ms, it.value) },
)

/**
 * No checks are made here; bad points are filtered out on the way back by toAutoOrNull.
 */
fun PianoTakeModels.AutoPoint.toRescue(): RescueAuto = RescueAuto(ms = ms, value = value)

// ── DTO → piano model ─────────────────────────────────────────────────────────────────────────

// Null for a negative time or a non-finite value.
fun RescueAuto.toAutoOrNull(): PianoTakeModels.AutoPoint? =
    if (ms >= 0L && value.isFinite()) PianoTakeModels.AutoPoint(ms, value) else null

// Null for a note outside 0..512, a negative onset, a non-positive length or a non-finite
// velocity. The velocity is clamped to 0..1 and invalid bend points are dropped.
fun RescueEvent.toEventOrNull(): PianoTakeModels.NoteEvent? {
    // A note with note24=60, onMs=100 and offMs=100 has zero length, so it is rejected.
    if (note24 < 0 || note24 > 512 || onMs < 0L || offMs <= onMs || !velocity.isFinite()) return null
    // A stored velocity of 1.4 becomes 1.0, and a null bend lane becomes an empty list.
    return PianoTakeModels.NoteEvent(
        note = note24,
        onMs = onMs,
        offMs = offMs,
        velocity = velocity.coerceIn(0f, 1f),
        bend = bend.orEmpty().mapNotNull { it.toAutoOrNull() },
    )
}
