/*
 * Holds alternative track sets and which one is in use.
 */
package com.dorralix.realdarbuka.groovemaker.model

/**
 * The variation slots, each a captured list of tracks, and the index of the active slot.
 */
class GmVariationBank {
    var slots: List<List<GmTrack>> = ArrayList()
    var active: Int = 0
}
