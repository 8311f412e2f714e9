/*
 * Exposes the arranger controller as a lane-index-to-FX-state function, delegating each call to
 * it.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import com.dorralix.realdarbuka.audio.fx.FxState

/** Resolves a lane's FX. */
internal class LaneFxLookupThird(private val arranger: ArrangerController) : (Int) -> FxState {
    override fun invoke(laneIndex: Int) = arranger.laneFxOf(laneIndex)
}
