package com.dorralix.realdarbuka.recording

import androidx.annotation.Keep

/** One time-stamped automation value. */
@Keep
data class RescueAuto(val ms: Long = 0L, val value: Float = 0f)
