package com.dorralix.realdarbuka.screens.mixer

/** The mix a slot's pads start with before one is stored; no slot ships one of its own. */
object DefaultPadMixes {
    fun forSlot(slot: Int): List<MixerPadMix.Pad>? = null
}
