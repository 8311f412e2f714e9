package com.dorralix.realdarbuka.groovemaker.model

/** Parameter automation point: a value at a tick. */
data class GmAutoPoint(
    var tick: Int = 0,
    var value: Float = 0f,
)
