/*
 * Chooses whether recording replaces or keeps existing notes, with cycling and lookup by name.
 */
package com.dorralix.realdarbuka.groovemaker.model

enum class RecordMode {
    REPLACE,
    MERGE;

    val keepsExisting: Boolean
        get() = this != REPLACE

    /**
     * Cycles in declaration order, wrapping from MERGE back to REPLACE.
     */
    fun next(): RecordMode = entries[(ordinal + 1) % entries.size]

    companion object {
        /** Unknown or null names fall back to [REPLACE]. */
        fun fromName(name: String?): RecordMode =
            entries.firstOrNull { it.name == name } ?: REPLACE
    }
}
