/*
 * Returns AudioDecoder's peak array for the given path, requested with the value 1024.
 */
package com.dorralix.realdarbuka.screens.groovemaker.arranger

import audiotools.AudioDecoder

internal class LoadSamplesStep(private val path: String) {
    fun run(): FloatArray {
        return AudioDecoder.peaks(path, 1024)
    }
}
