package com.dorralix.realdarbuka.video

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.factory.InstrumentFactory
import com.dorralix.realdarbuka.jni.JNICalls
import com.dorralix.realdarbuka.screens.video.VideoTrimActivity
import com.dorralix.realdarbuka.screens.videorecord.VideoRecordActivity
import engine.EngineState
import listeners.DarbukaListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import recorder.RecordConfig
import recorder.StageRenderer
import storage.FileUtils
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** The video screens, started by intent as the host starts them. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until the condition holds (worker threads post their results there). */
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            Thread.sleep(10)
            idle(20)
        }
    }

    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun aTakeWithABackingSongIsRecordedFromTheStageAndHandedToTheTrimScreen() {
        JNICalls.initialize(app.assets, false)
        val song = File(app.filesDir, "song.wav").path
        FileUtils.verifyWithKey(song, ShortArray(96000) { (it % 200 - 100).toShort() })
        val config = RecordConfig().apply { songPath = song; songTitle = "Song"; cameraEnabled = false }
        val intent = Intent(app, VideoRecordActivity::class.java).putExtra("video_record_config", config)
        val activity = Robolectric.buildActivity(VideoRecordActivity::class.java, intent).setup().get()
        idle()

        // The stage: the active instrument, laid out at the video's size on its own display.
        val stage = ShadowDialog.getLatestDialog() as StageRenderer
        assertTrue(stage.isShowing)
        assertEquals(1080 to 1920, stage.display.width to stage.display.height)
        val instrument = find(stage.window!!.decorView, DarbukaListener::class.java)!!
        assertEquals(InstrumentFactory.getActiveInstrument().name, instrument.instrumentModel.name)
        assertEquals(1080, instrument.width)
        assertEquals("Song", activity.findViewById<android.widget.TextView>(R.id.musicLabel).text)

        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        activity.findViewById<View>(R.id.btnRecord).performClick()
        until("backing song playing") { EngineState.value("playing") == 1f }

        // A touch on the preview plays the pad under it on the stage.
        val pad = instrument.findViewWithTag<View>("0")
        val at = IntArray(2).also { pad.getLocationInWindow(it) }
        val preview = activity.findViewById<View>(R.id.stagePreview)
        val x = (at[0] + pad.width / 2f) * preview.width / 1080
        val y = (at[1] + pad.height / 2f) * preview.height / 1920
        val now = SystemClock.uptimeMillis()
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        assertEquals(instrument.instrumentModel.sounds[0], EngineState.taps().last())
        idle(500)

        activity.findViewById<View>(R.id.btnRecord).performClick()
        until("trim screen opened") { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VideoTrimActivity::class.java.name, next.component!!.className)
        val video = File(next.getStringExtra("trim_path")!!)
        assertEquals(File(storage.StorageUtils.getVideoDir()), video.parentFile)
        // The video's sound is the engine's take, from its start (this host's codec passes samples as they are).
        val take = JNICalls.getRecordingData()
        val sound = video.readBytes()
        assertTrue(sound.isNotEmpty() && sound.size <= take.size * 2)
        val expected = ByteBuffer.allocate(take.size * 2).order(ByteOrder.LITTLE_ENDIAN).apply { asShortBuffer().put(take) }.array()
        assertArrayEquals(expected.copyOf(sound.size), sound)
        assertTrue(take.any { it != 0.toShort() })
        assertTrue(activity.isFinishing)
    }
}

