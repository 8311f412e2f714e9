package com.dorralix.realdarbuka.soundpack

/**
 * Attack/decay/sustain/release amplitude envelope.
 */
data class Adsr(
    val attack: Float = 0.005f,
    val decay: Float = 0f,
    val sustain: Float = 1f,
    val release: Float = 0.40f,
)
