package com.dorralix.realdarbuka.groovemaker.model

import com.dorralix.realdarbuka.audio.fx.FxState

/** Drum kit for the Drums track. */
data class GmDrumKit(
    var instrumentId: Int = -1,
    var typeId: Int = 0,
    var pads: List<GmDrumPad> = ArrayList(),
    /** Per-pad FX. Key = pad index. */
    var padFx: Map<Int, FxState>? = null,
)
