/*
 * Adapts the arranger controller into a no-argument function returning the master bus FX state.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import com.dorralix.realdarbuka.audio.fx.FxState

/** Resolves the master bus FX. */
internal class MasterFxLookup(private val arranger: ArrangerController) : () -> FxState {
    override fun invoke() = arranger.masterFxOf()
}
