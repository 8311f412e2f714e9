package com.dorralix.realdarbuka.jni

import android.os.Looper
import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity
import com.dorralix.realdarbuka.factory.InstrumentFactory
import com.dorralix.realdarbuka.groove.model.enums.GrooveBankSamples
import com.google.android.gms.tasks.OnSuccessListener
import engine.EngineState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The sound engine as the app calls it through JNICalls. */
@RunWith(RobolectricTestRunner::class)
class EngineTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        JNICalls.initialize(app.assets, false)
    }

    /** Waits for a JNICalls job whose listener runs on the main thread. */
    private fun <T> await(call: (OnSuccessListener<T>) -> Unit): T {
        var result: Any? = Unit
        call(OnSuccessListener { result = it })
        val end = System.currentTimeMillis() + 5000
        while (result === Unit && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    private fun sound(name: String): ShortArray {
        val bytes = app.assets.open("sounds/$name.raw").readBytes()
        return ShortArray(bytes.size / 2).also { ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(it) }
    }

    /** The first frame from which the left channel of the take holds the sound as it is. */
    private fun offsetOf(sound: ShortArray, take: ShortArray, frames: Int): Int =
        (0 until take.size / 2 - frames).first { at -> (0 until frames).all { take[(at + it) * 2] == sound[it] } }

    @Test
    fun theEngineStartKeepsTheInstrumentLoadedIntoIt() {
        val instrument = InstrumentFactory.getInstruments().first { !it.isNeedToPay }
        assertEquals(true, await<Boolean> { JNICalls.loadInstrument(instrument, it) })
        JNICalls.initialize(app.assets, true)
        assertEquals(instrument.nativeTypeID, EngineState.instrumentType())
        assertEquals(instrument.sounds.toList(), EngineState.instrumentSounds().toList())
    }

    @Test
    fun aProjectsSamplesAreLoadedAndATapOfOneStartsIt() {
        val project = GrooveProjectEntity.getEmptyProject()
        project.addSamplesToPattern(GrooveBankSamples.KICK)
        val snare = project.addSamplesToPattern(GrooveBankSamples.SNARE)
        assertEquals(true, await<Boolean> { JNICalls.loadProject(project, it) })
        assertTrue(EngineState.loadedSamples().toList().containsAll(listOf("dr2_kick", "dr2_snr")))

        JNICalls.tapBeatSample(1, snare)
        assertEquals("dr2_snr", EngineState.taps().last())
    }

    @Test
    fun theTakeMixesEveryTapFromTheSampleData() {
        assertEquals(true, await<Boolean> { JNICalls.startRecording(it) })
        JNICalls.tap("hand1")
        Thread.sleep(30)
        JNICalls.setVolInstrument(0.5f)
        JNICalls.tap("tak")
        JNICalls.pauseRecord()
        val take: ShortArray = await { JNICalls.fetchRecordingData(it) }

        val hand1 = sound("hand1")
        val tak = sound("tak")
        // hand1 plays alone for 20 ms and more; tak comes in 30 ms or more later, at half volume.
        val first = offsetOf(hand1, take, 960)
        fun hand1At(frame: Int) = hand1.getOrElse(frame - first) { 0 }.toInt()
        // tak's first frame is silent, so the take departs from hand1 one frame after tak starts.
        val changed = (first + 960 until take.size / 2).first { take[it * 2].toInt() != hand1At(it) }
        assertEquals((hand1At(changed) + tak[1] * 0.5f).toInt(), take[changed * 2].toInt())
        assertEquals(take[changed * 2], take[changed * 2 + 1])
        assertTrue(take.size / 2 >= changed + tak.size - 2)
    }

    @Test
    fun aWavSavedByTheAppIsReadBackByLoadPlayback() {
        val path = File(app.filesDir, "take.wav").path
        val pcm = ShortArray(4800) { (it * 7 - 16000).toShort() }
        assertEquals(true, await<Boolean> { JNICalls.saveRecording(path, pcm, it) })

        val back: ShortArray? = await { JNICalls.fetchPlayback(path, it) }
        assertArrayEquals(pcm, back)
        assertTrue(JNICalls.playPlaybackFile())
    }
}
