package com.dorralix.realdarbuka.groovemaker.model

/** A breakpoint: a gain at a beat. */
data class GmEnvPoint(var beat: Float = 0f, var gain: Float = 1f)
