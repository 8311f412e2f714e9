/*
 * Turns the arranger controller into a function mapping a lane index to that lane's FX state.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import com.dorralix.realdarbuka.audio.fx.FxState

/** Resolves a lane's FX. */
internal class LaneFxLookupFourth(private val arranger: ArrangerController) : (Int) -> FxState {
    override fun invoke(laneIndex: Int) = arranger.laneFxOf(laneIndex)
}
