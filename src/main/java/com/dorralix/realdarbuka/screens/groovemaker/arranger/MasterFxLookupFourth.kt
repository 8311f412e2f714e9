/*
 * Turns the arranger controller into a no-argument function yielding the master bus FX state.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import com.dorralix.realdarbuka.audio.fx.FxState

/** Resolves the master bus FX. */
internal class MasterFxLookupFourth(private val arranger: ArrangerController) : () -> FxState {
    override fun invoke() = arranger.masterFxOf()
}
