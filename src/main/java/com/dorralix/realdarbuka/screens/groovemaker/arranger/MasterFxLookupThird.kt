/*
 * Exposes the arranger controller as a function that returns the current master bus FX state.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import com.dorralix.realdarbuka.audio.fx.FxState

/** Resolves the master bus FX. */
internal class MasterFxLookupThird(private val arranger: ArrangerController) : () -> FxState {
    override fun invoke() = arranger.masterFxOf()
}
