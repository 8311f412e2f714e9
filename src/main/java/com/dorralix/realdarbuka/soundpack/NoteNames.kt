/*
 * Converts between edo24 note numbers, frequencies in Hz and scientific note names, where even
 * numbers are semitones and odd numbers are the quarter-tone above them. Labelling and black-key
 * tests both round an odd note down to its semitone before finding the pitch class.
 */
package com.dorralix.realdarbuka.soundpack

import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Note naming in edo24: each **semitone = 2 quarter-tones**,
 * pitch `n24 = 120 + 2*semitones_from_C4` (Hz = 440*2^((n24-138)/24)), so tones and
 * quarter-tones share one index space.
 */
object NoteNames {
    private val NAMES = arrayOf("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B")

    /** C4 as an edo24 note. */
    const val C4 = 120
    /**
     * With this offset, frequency(138) gives exactly 440 Hz.
     */
    const val A4 = C4 + 18                 // 138 (semitones_from_C4 = 9)

    /** 24 quarter-tone steps per octave; a semitone is 2 of them. */
    const val EDO = 24
    const val SEMITONE = EDO / 12
    const val OCTAVE = EDO
    // semitones_from_C4 = (n24-C4)/SEMITONE.

    /** Exact Hz for an integer edo24 note. */
    fun frequency(n24: Int): Float = (440.0 * 2.0.pow((n24 - A4) / 24.0)).toFloat()

    /** True for whole semitones (even steps). */
    fun isSemitone(n24: Int) = n24 % SEMITONE == 0

    /** Black keys: the semitone below the note, rounded down, is C#, D#, F#, G# or A#. */
    fun isBlackKey(n24: Int): Boolean {
        // Worked example: 123 rounds down to 122, which is semitone 61 and pitch class 1 (C#), so
        // it counts as black.
        val pc = (((n24 - Math.floorMod(n24, SEMITONE)) / SEMITONE % 12) + 12) % 12
        return pc == 1 || pc == 3 || pc == 6 || pc == 8 || pc == 10  // C#, D#, F#, G#, A#
    }

    /** Scientific name: even n24 → semitone name (C4, G#4); odd → quarter-tone above that semitone (G#4+). */
    fun label(n24: Int): String {
        val down = n24 - Math.floorMod(n24, SEMITONE)
        val s = down / SEMITONE
        // Worked example: label(121) has down 120 and s 60, giving "C", octave 4 and a "+" suffix,
        // so "C4+".
        return NAMES[((s % 12) + 12) % 12] + (s / 12 - 1) + if (n24 != down) "+" else ""
    }

    /** Nearest edo24 note for a frequency in Hz. */
    fun note24Of(baseFrequencyHz: Double): Int =
        (ln(baseFrequencyHz / 440.0) / ln(2.0) * 12.0 * 2).roundToInt() + A4

    /**
     * Parses a note token to n24: a numeric edo24 note id ("84") or a scientific
     * name ("C4", "C#5", "Bb3"). Falls back to [C4].
     */
    fun parseNote24(s: String?): Int {
        if (s.isNullOrBlank()) return C4
        val t = s.trim()
        // A numeric token is returned unchanged, with no range check.
        t.toIntOrNull()?.let { return it }
        val letter = t.firstOrNull()?.uppercaseChar()?.toString() ?: return C4
        val semitone = SEMITONE_OF[letter] ?: return C4
        var i = 1
        var delta = 0
        // After the first letter, 'b' and 'B' both count as flats, so "Bb3" yields (48 + 11 - 1) *
        // 2 = 116.
        while (i < t.length && (t[i] == '#' || t[i] == 'b' || t[i] == 'B')) {
            delta += if (t[i] == '#') 1 else -1; i++
        }
        val octaveDigits = t.substring(i)
        // A missing or non-numeric octave falls back to 4.
        val octave = if (octaveDigits.toIntOrNull() != null) octaveDigits.toInt() else 4
        // Two edo24 steps per semitone, accidentals included.
        return ((octave + 1) * 12 + semitone + delta) * SEMITONE
    }

    private val SEMITONE_OF = mapOf("C" to 0, "D" to 2, "E" to 4, "F" to 5, "G" to 7, "A" to 9, "B" to 11)
}
