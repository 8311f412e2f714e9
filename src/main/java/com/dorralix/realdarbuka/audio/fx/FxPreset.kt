/*
 * Named set of float values keyed by integer id.
 */
package com.dorralix.realdarbuka.audio.fx

data class FxPreset(val name: String, val values: Map<Int, Float>)
