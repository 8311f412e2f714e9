/*
 * Keeps all combo definitions as one JSON list in a settings entry. Each call reloads the full
 * list, and put and remove write it back whole. All methods lock the same object, so
 * read-modify-write steps don't interleave within one process.
 */
package com.dorralix.realdarbuka.factory.instruments.combo

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import prefs.Prefs

/**
 * Persistance des combos.
 *
 * Sérialisation Gson JSON stockée dans [Prefs.combos].
 */
object ComboStore {
    private val gson = Gson()

    /** Plancher des ids : [nextId] part de cette valeur + 1 quand aucun combo n'existe. */
    const val EPHEMERAL_ID = 9999

    /** Premier id attribuable à un combo. */
    const val BASE_ID = 10000

    /**
     * [leftId]/[rightId] ids des 2 instruments ; tx/ty = position d'une zone + scale/rot = sa
     * transformation (identité par défaut).
     */
    data class ComboDef(
        var id: Int = 0, var name: String = "",
        var leftId: Int = 0, var rightId: Int = 0,
        var leftTx: Float = 0f, var leftTy: Float = 0f, var leftScale: Float = 1f, var leftRot: Float = 0f,
        var rightTx: Float = 0f, var rightTy: Float = 0f, var rightScale: Float = 1f, var rightRot: Float = 0f
    )

    @Synchronized
    fun load(): MutableList<ComboDef> {
        /**
         * A blank value, a JSON null or any read or parse failure gives a new empty list, so
         * callers can always change the result.
         */
        return try {
            val json = Prefs.combos.get()
            if (json.isNullOrBlank() || json == "[]") ArrayList()
            else (gson.fromJson(json, object : TypeToken<MutableList<ComboDef>>() {}.type) as MutableList<ComboDef>?)
                ?: ArrayList()
        } catch (_: Exception) {
            ArrayList()
        }
    }

    @Synchronized
    private fun save(list: List<ComboDef>) {
        try {
            // Write failures are swallowed, so put and remove may leave storage unchanged without
            // any signal.
            Prefs.combos.set(gson.toJson(list))
        } catch (_: Exception) {
        }
    }

    @Synchronized
    fun byId(id: Int): ComboDef? = load().firstOrNull { it.id == id }

    @Synchronized
    fun nextId(): Int = maxOf((load().maxOfOrNull { it.id } ?: EPHEMERAL_ID) + 1, BASE_ID)

    @Synchronized
    fun put(def: ComboDef) {
        val list = load()
        // Dropping every entry with this id first turns put into an upsert that keeps ids unique;
        // the replaced combo moves to the end.
        list.removeAll { it.id == def.id }
        list.add(def)
        save(list)
    }

    @Synchronized
    fun remove(id: Int) {
        val list = load()
        // An unknown id leaves the list as it was, but it is still rewritten.
        list.removeAll { it.id == id }
        save(list)
    }
}
