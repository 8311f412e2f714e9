/*
 * Reads the maqam JSON asset once and answers lookups by id. byId returns null for blank ids, a
 * newly built custom slot for the custom id, and otherwise searches the parsed list.
 * byIdOrChromatic replaces any null with the shared chromatic maqam.
 */
package com.dorralix.realdarbuka.maqam

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Loads the bundled maqam list from assets/maqamat.json and exposes lookup
 * by id. "custom" maps to a synthetic slot.
 */
class MaqamRegistry(private val context: Context) {

    /**
     * Lazy, so the asset is read on the first all or byId call, not at construction.
     */
    private val maqamat: List<Maqam> by lazy { load() }

    private fun load(): List<Maqam> {
        return try {
            context.assets.open(ASSET).use { stream ->
                val text = stream.readBytes().toString(Charsets.UTF_8)
                val type = object : TypeToken<List<Maqam>>() {}.type
                Gson().fromJson<List<Maqam>>(text, type) ?: emptyList()
            }
        } catch (e: Exception) {
            // A missing asset or malformed JSON gives an empty list, so every non-custom id then
            // falls back to chromatic.
            emptyList()
        }
    }

    fun all(): List<Maqam> = maqamat

    /** Maqam by id; [Maqam.CUSTOM_ID] returns a fresh custom slot, blank or
     *  unknown ids return null. */
    fun byId(id: String?): Maqam? {
        if (id.isNullOrBlank()) return null
        if (id == Maqam.CUSTOM_ID) return custom()
        // With duplicate ids, the first entry in the file wins.
        return maqamat.firstOrNull { it.id == id }
    }

    fun byIdOrChromatic(id: String?): Maqam = byId(id) ?: Maqam.CHROMATIC

    /** Synthetic custom slot: no degrees listed, so every degree is allowed. */
    fun custom(): Maqam = Maqam(
        id = Maqam.CUSTOM_ID,
        name = "Custom",
        degrees24 = emptyList(),
    )

    companion object {
        private const val ASSET = "maqamat.json"
    }
}
