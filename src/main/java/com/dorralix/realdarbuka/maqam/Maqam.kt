/*
 * Models a maqam as tonic-relative degrees on a 24-step quarter-tone cycle and folds them into
 * 12-bit pitch-class masks. contains wraps a degree against the tonic, pcMask and flatsMask round
 * odd degrees up to the next semitone bit, and applyCustomFlats uses such a mask to lower
 * semitones.
 */
package com.dorralix.realdarbuka.maqam

/**
 * A maqam: a set of allowed degrees of the 24-TET chromatic cycle (0..23,
 * relative to its tonic) plus display labels. Parsed from maqamat.json.
 */
data class Maqam(
    val id: String = "",
    val name: String = "",
    val degrees24: List<Int> = emptyList(),
    val degreeNames: List<String> = emptyList(),
) {
    /** True if [degree] (absolute 0..23) is in this maqam relative to [tonic]. */
    fun contains(degree: Int, tonic: Int): Boolean {
        if (degrees24.isEmpty()) return true // Chromatic: everything passes
        // Wraps negative differences into 0..23: degree 2, tonic 5 gives -3 % 24 = -3, then 21.
        val rel = ((degree - tonic) % 24 + 24) % 24
        return rel in degrees24
    }

    /** Chroma bitmask (bit i set: pitch class i is in this maqam); quarter-tone
     *  degrees are rounded up to the next semitone. */
    fun pcMask(): Int {
        var mask = 0
        for (deg in degrees24) {
            val d = ((deg % 24) + 24) % 24
            // Odd degrees round up: d=7 gives bit 4, d=23 gives 24/2 % 12 = bit 0.
            mask = mask or (1 shl ((d + (d and 1)) / 2 % 12))
        }
        return mask
    }

    /** Bitmask of the pitch classes reached by a quarter-tone (odd) degree,
     *  i.e. the semitones that this maqam lowers by a quarter tone. */
    fun flatsMask(): Int {
        var mask = 0
        for (deg in degrees24) {
            var d = (deg % 24 + 24) % 24
            if ((d and 1) == 1) {
                // Degree 3 becomes 4, marking pitch class 2 as lowered.
                d++
                mask = mask or (1 shl (d / 2 % 12))
            }
        }
        return mask
    }

    val isCustom: Boolean get() = id == CUSTOM_ID

    companion object {
        const val CUSTOM_ID = "custom"

        /**
         * Empty degrees, so contains always returns true.
         */
        val CHROMATIC = Maqam(id = "", name = "Chromatic")

        /**
         * Lowers an even (semitone) [degree] by a quarter tone when its pitch-class
         * bit (d/2+12)%12 is set in [flats]; 0 leaves every degree natural.
         */
        fun applyCustomFlats(degree: Int, flats: Int): Int =
            if (flats != 0 && degree % 2 == 0 && ((flats shr ((degree / 2 % 12 + 12) % 12)) and 1) == 1) {
                // Degree 8 with bit 4 set becomes 7.
                degree - 1
            } else {
                degree
            }
    }
}
