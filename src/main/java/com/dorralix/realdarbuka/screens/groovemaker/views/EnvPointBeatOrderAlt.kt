/*
 * Orders envelope points by ascending beat, exactly as EnvPointBeatOrder does, as a separate
 * class.
 */
package com.dorralix.realdarbuka.screens.groovemaker.views

import com.dorralix.realdarbuka.groovemaker.model.GmEnvPoint

import java.util.Comparator

internal class EnvPointBeatOrderAlt : Comparator<GmEnvPoint> {
    override fun compare(o1: GmEnvPoint, o2: GmEnvPoint): Int = compareValues(o1.beat, o2.beat)
}
