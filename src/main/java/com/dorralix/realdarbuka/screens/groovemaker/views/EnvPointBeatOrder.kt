/*
 * Orders envelope points by ascending beat, so they can be sorted or kept in beat order.
 */
package com.dorralix.realdarbuka.screens.groovemaker.views

import com.dorralix.realdarbuka.groovemaker.model.GmEnvPoint

import java.util.Comparator

internal class EnvPointBeatOrder : Comparator<GmEnvPoint> {
    override fun compare(o1: GmEnvPoint, o2: GmEnvPoint): Int = compareValues(o1.beat, o2.beat)
}
