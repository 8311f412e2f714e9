package com.dorralix.realdarbuka.screens.mixer

import android.os.Looper
import com.dorralix.realdarbuka.jni.JNICalls
import com.dorralix.realdarbuka.soundpack.SoundPackLoader
import com.dorralix.realdarbuka.soundpack.SoundPackManifest
import com.dorralix.realdarbuka.soundpack.SampleEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs

/** A pad's mix, stored for its slot, reaches the engine when the slot's mixes are applied. */
@RunWith(RobolectricTestRunner::class)
class PadMixTest {
    @Test
    fun aPadsVolumePanAndPitchAreKeptAndPlayed() {
        val app = RuntimeEnvironment.getApplication()
        JNICalls.initialize(app.assets, false)
        var loaded = false
        SoundPackLoader.load(SoundPackManifest("tones", samples = listOf(SampleEntry("a4.wav", "A4")))) { loaded = it }
        repeat(500) { if (!loaded) Thread.sleep(10).also { shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(loaded)
        JNICalls.startKeyboard()

        MixerPadMix.savePadMixes(2, listOf(MixerPadMix.Pad(vol = 0.5f, pan = -1f, pitch = 12f)))
        assertEquals(listOf(MixerPadMix.Pad(0.5f, -1f, 12f), MixerPadMix.Pad()), MixerPadMix.loadPadMixes(2, 2))
        MixerPadMix.applyStoredPadMixes(2, 1)

        JNICalls.record()
        JNICalls.kbNoteOn(138, 1f)
        JNICalls.pauseRecord()
        val take = JNICalls.getRecordingData()
        val left = take.filterIndexed { i, _ -> i % 2 == 0 }.filter { it.toInt() != 0 }
        val tone = app.assets.open("soundpacks/tones/a4.wav").readBytes().drop(44).chunked(2)
            .maxOf { abs((it[0].toInt() and 0xff) or (it[1].toInt() shl 8)) }
        assertTrue(take.filterIndexed { i, _ -> i % 2 == 1 }.all { it.toInt() == 0 })
        assertEquals(tone / 2f, left.maxOf { abs(it.toInt()) }.toFloat(), tone * 0.02f)
        // 800 frames at 8 kHz are 4800 at the engine's 48 kHz; an octave up plays them in half the time.
        assertEquals(2400f, left.size.toFloat(), 30f)
    }
}
