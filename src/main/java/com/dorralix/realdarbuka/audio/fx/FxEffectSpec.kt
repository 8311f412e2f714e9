/*
 * Describes one effect's parameters and presets; defaults maps each parameter id to its default
 * value.
 */
package com.dorralix.realdarbuka.audio.fx

data class FxEffectSpec(
    val effect: FxEffect,
    val params: List<FxParam>,
    val presets: List<FxPreset>
) {
    /** All param defaults as a paramId-keyed map. */
    fun defaults(): Map<Int, Float> = params.associate { it.id to it.default }.toMap()
}
