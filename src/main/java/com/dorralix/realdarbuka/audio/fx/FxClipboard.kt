/*
 * Keeps one copied effect chain and its source label; each copy replaces both.
 */
package com.dorralix.realdarbuka.audio.fx

/**
 * In-memory "copied FX chain" clipboard for copy/paste FX between surfaces. Holds a
 * deep-copied [FxState] plus a label for its source. Lives only for the app session.
 */
object FxClipboard {
    var state: FxState? = null
        private set
    var sourceName: String = ""
        private set

    fun copy(from: FxState, name: String) {
        // Because the state is copied, later edits to the source state do not change what the
        // clipboard holds.
        state = from.deepCopy()
        sourceName = name
    }

    fun hasContent(): Boolean = state != null
}
