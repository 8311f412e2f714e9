/*
 * Wraps the arranger controller as a no-argument function that returns the master bus FX state.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import com.dorralix.realdarbuka.audio.fx.FxState

/** Resolves the master bus FX. */
internal class MasterFxLookupAlt(private val arranger: ArrangerController) : () -> FxState {
    override fun invoke() = arranger.masterFxOf()
}
