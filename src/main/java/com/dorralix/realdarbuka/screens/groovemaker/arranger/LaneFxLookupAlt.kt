/*
 * Wraps the arranger controller as a function that returns the FX state of a given lane index.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import com.dorralix.realdarbuka.audio.fx.FxState

/** Resolves a lane's FX. */
internal class LaneFxLookupAlt(private val arranger: ArrangerController) : (Int) -> FxState {
    override fun invoke(laneIndex: Int) = arranger.laneFxOf(laneIndex)
}
