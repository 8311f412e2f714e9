/*
 * A single automation point that pairs a frame position with a parameter value.
 */
package com.dorralix.realdarbuka.audio.fx

data class FxAutoPoint(var frame: Long = 0, var value: Float = 0f)
