package com.dorralix.realdarbuka.groovemaker.model

import com.dorralix.realdarbuka.audio.fx.FxState

/** Per-lane mixer state. */
data class GmLane(
    var name: String = "",
    var solo: Boolean = false,
    var muted: Boolean = false,
    var color: Int = 0,
    var locked: Boolean = false,
    var icon: String = "",
    var fx: FxState? = null // per-lane FX state; null = none
)
