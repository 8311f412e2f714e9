/*
 * Holds per-instrument layout overrides as a map from unit tag to an offset, scale and rotation,
 * kept in two layers: a saved layer stored as JSON in Prefs and a session layer kept only in
 * memory. Every public method first calls loadFromStorage, which reads Prefs once per process.
 * getLayouts merges the saved layer and then the session layer, so session entries replace saved
 * entries with the same tag. putLayout writes the saved layer and drops that instrument's session
 * entries. putSessionLayout touches only memory. All entry points synchronize on the object, which
 * also guards both maps.
 */
package com.dorralix.realdarbuka.views.instrument

import com.google.gson.Gson

import prefs.Prefs

import com.google.gson.reflect.TypeToken

object InstrumentLayoutStore {

    // Per-unit offset, scale and rotation; identity values are not stored
    data class T(
        var tx: Float = 0f,
        var ty: Float = 0f,
        var scale: Float = 1f,
        var rot: Float = 0f
    ) {
        fun isIdentity() = tx == 0f && ty == 0f && scale == 1f && rot == 0f
    }

    private val gson = Gson()
    private var loaded = false

    private val sessionLayouts = HashMap<String, HashMap<String, T>>()
    private val savedLayouts = HashMap<String, HashMap<String, T>>()

    @Synchronized
    private fun loadFromStorage() {
        // The flag is set before parsing, so a failed or corrupt read is never retried and the
        // saved layer stays empty for this process.
        if (loaded) return
        loaded = true
        try {
            val json = Prefs.INSTRUMENT_LAYOUTS.get()
            if (!json.isNullOrBlank() && json != "{}") {
                val type = object : TypeToken<HashMap<String, HashMap<String, T>>>() {}.type
                val decoded: HashMap<String, HashMap<String, T>>? = gson.fromJson(json, type)
                // Each inner map is copied into a new HashMap, so later writes never go back into
                // Gson's decoded map.
                decoded?.forEach { (k, v) -> savedLayouts[k] = HashMap(v) }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * This is private and is called only from synchronized methods, which keeps the JSON
     * consistent with savedLayouts.
     */
    private fun saveToStorage() {
        try {
            Prefs.INSTRUMENT_LAYOUTS.set(gson.toJson(savedLayouts))
        } catch (e: Exception) {
        }
    }

    // Session layouts take precedence over saved ones
    @Synchronized
    fun getLayouts(id: String?): Map<String, T> {
        if (id == null) return emptyMap()
        loadFromStorage()
        val out = HashMap<String, T>()
        savedLayouts[id]?.let { out.putAll(it) }
        sessionLayouts[id]?.let { out.putAll(it) }
        // A new outer map is returned each time, but its values are the same T instances held in
        // the store.
        return out
    }

    @Synchronized
    fun clear() {
        loadFromStorage()
        savedLayouts.clear()
        sessionLayouts.clear()
        saveToStorage()
    }

    @Synchronized
    fun removeInstrument(instrumentId: String) {
        loadFromStorage()
        // Prefs is rewritten only when the saved layer changed. Dropping session data alone needs
        // no write.
        val hadSaved = savedLayouts.remove(instrumentId) != null
        sessionLayouts.remove(instrumentId)
        if (hadSaved) {
            saveToStorage()
        }
    }

    @Synchronized
    fun putLayout(instrumentId: String, units: Map<String, T>) {
        loadFromStorage()
        // Identity transforms are filtered out, so {a: T(), b: T(tx = 5f)} stores only b.
        val clean = LinkedHashMap<String, T>().apply {
            units.forEach { (tag, v) ->
                if (!v.isIdentity()) put(tag, v)
            }
        }
        if (clean.isEmpty()) {
            // If every unit is identity, the instrument's saved entry is removed entirely rather
            // than stored as an empty map.
            savedLayouts.remove(instrumentId)
        } else {
            savedLayouts[instrumentId] = HashMap(clean)
        }
        sessionLayouts.remove(instrumentId)
        saveToStorage()
    }

    @Synchronized
    fun putSessionLayout(instrumentId: String, units: Map<String, T>) {
        loadFromStorage()
        val clean = LinkedHashMap<String, T>().apply {
            units.forEach { (tag, v) ->
                put(tag, v)
            }
        }
        // Identity units are kept here, so they replace a saved value for the same unit in
        // getLayouts.
        sessionLayouts[instrumentId] = HashMap(clean)
    }
}
