/*
 * Sends each pad's volume, pan and pitch to the engine, converting pitch to a rate, and keeps each
 * slot's pads as JSON. Loading takes each pad from the stored entries first, then the slot
 * defaults, then a plain Pad. applyPadMixes then pushes them in list order, so list index becomes
 * the engine slot.
 */
package com.dorralix.realdarbuka.screens.mixer

import com.dorralix.realdarbuka.jni.JNICalls
import com.google.gson.Gson
import kotlin.math.pow
import storage.PadMixStore

// Per-pad mix controls (volume / pan / pitch). The engine takes pitch as a playback
// rate; pitch is kept in semitones, so it is converted here.
// Also persists the chosen values per slot.
object MixerPadMix {

    data class Pad(var vol: Float = 1f, var pan: Float = 0f, var pitch: Float = 0f)

    private val gson = Gson()

    /** Push the chosen (vol, pan, rate) for each pad to the engine. Slot order = pad order. */
    fun applyPadMixes(pads: List<Pad>) {
        pads.forEachIndexed { slot, p -> applyPadMix(slot, p) }
    }

    fun applyPadMix(slot: Int, p: Pad) {
        JNICalls.setPadMix(slot, p.vol, p.pan, semitonesToRate(p.pitch))
    }

    /** Load the stored per-pad mixes of a slot and apply them. */
    fun applyStoredPadMixes(slot: Int, padCount: Int) {
        applyPadMixes(loadPadMixes(slot, padCount))
    }

    fun clearPadMixes(slot: Int) {
        // An empty string is read back as nothing stored, so the slot falls back to defaults.
        PadMixStore.forSlot(slot).write("")
    }

    fun loadPadMixes(slot: Int, padCount: Int): List<Pad> {
        // Unparseable JSON becomes null instead of throwing, which also falls back to defaults.
        val stored =
            PadMixStore.forSlot(slot).read()?.takeIf { it.isNotEmpty() }
                ?.let { try { gson.fromJson(it, Array<Pad>::class.java) } catch (e: Exception) { null } }
        // Default mixes for this slot; used for pads without a stored mix.
        val defaultMixes = DefaultPadMixes.forSlot(slot)
        // Always yields padCount entries; a short stored array is padded per pad from defaults,
        // which are copied so edits never touch the shared default objects.
        return (0 until padCount).map { pad ->
            stored?.getOrNull(pad) ?: defaultMixes?.getOrNull(pad)?.copy() ?: Pad()
        }
    }

    fun savePadMixes(slot: Int, pads: List<Pad>) {
        PadMixStore.forSlot(slot).write(gson.toJson(pads))
    }

    /**
     * Twelve semitones per octave: +12 gives rate 2.0, -12 gives 0.5; zero returns exactly 1.
     */
    private fun semitonesToRate(semitones: Float): Float =
        if (semitones == 0f) 1f else 2.0.pow(semitones / 12.0).toFloat()
}
