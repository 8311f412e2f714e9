package com.dorralix.realdarbuka.video

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.ui.PlayerView
import androidx.viewpager2.widget.ViewPager2
import app.data.ProjectRepository
import com.dorralix.realdarbuka.db.room.AppDatabase
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity
import com.dorralix.realdarbuka.models.types.FileType
import com.dorralix.realdarbuka.screens.video.feed.VideoFeedActivity
import com.dorralix.realdarbuka.views.VideoTrimRangeView
import media.FileFlag
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import storage.StorageUtils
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
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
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
// The recording cases run first (their names start with "a"): after the trim screen's test the
// stage's countdown does not reach a take.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The database outlives a test; each starts with no stored videos. */
    @Before
    fun start() = AppDatabase.getInstance(app).clearAllTables()

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until the condition holds (worker threads post their results there). */
    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("$what: not in time")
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
        // The take runs on, in real time, past the pad's 50 ms sound.
        Thread.sleep(100)

        activity.findViewById<View>(R.id.btnRecord).performClick()
        until("trim screen opened") { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VideoTrimActivity::class.java.name, next.component!!.className)
        val video = File(next.getStringExtra("trim_path")!!)
        assertEquals(File(StorageUtils.getVideoDir()), video.parentFile)
        // The video's sound is the engine's take, from its start (this host's codec passes samples as they are).
        val take = JNICalls.getRecordingData()
        val sound = video.readBytes()
        assertTrue(sound.isNotEmpty() && sound.size <= take.size * 2)
        val expected = ByteBuffer.allocate(take.size * 2).order(ByteOrder.LITTLE_ENDIAN).apply { asShortBuffer().put(take) }.array()
        assertArrayEquals(expected.copyOf(sound.size), sound)
        assertTrue(take.any { it != 0.toShort() })
        // The backing song, started after the capture, is in the take: its last 2 ms are the song's.
        val tail = (take.size / 2 - 96 until take.size / 2).map { take[it * 2] + 100 }
        assertEquals(List(96) { (tail[0] + 2 * it) % 200 }, tail)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCountdownLeftBeforeItEndsStartsNoTakeInTheBackgroundAndStartsAgainFromThreeOnReturn() {
        JNICalls.initialize(app.assets, false)
        val config = RecordConfig().apply { cameraEnabled = false }
        val intent = Intent(app, VideoRecordActivity::class.java).putExtra("video_record_config", config)
        val controller = Robolectric.buildActivity(VideoRecordActivity::class.java, intent).setup()
        val activity = controller.get()
        val record = activity.findViewById<View>(R.id.btnRecord)
        val overlay = activity.findViewById<View>(R.id.countdownOverlay)
        val countdown = activity.findViewById<android.widget.TextView>(R.id.countdownText)
        ShadowChoreographer.setPaused(true)
        record.performClick()
        idle(1000)
        assertEquals("2", countdown.text.toString())

        // Left during the countdown: no take starts while the screen is away (the take would
        // hide the countdown and show the record button as its stop button). The looper runs only
        // ticks already due, so the countdown is run one second at a time.
        controller.pause()
        repeat(4) { idle(1000) }
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(View.GONE, record.visibility)

        controller.resume()
        assertEquals("3", countdown.text.toString())
        repeat(3) { idle(1000) }
        assertEquals(View.GONE, overlay.visibility)
        assertEquals(View.VISIBLE, record.visibility)
        controller.pause().stop().destroy()
    }

    /** A stored video the trim screen can show: the device's media reader gives its length. */
    private fun video(name: String, durationMs: Long): File {
        val file = File(StorageUtils.getVideoDir(), name)
        file.writeBytes(ByteArray(64))
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$durationMs")
        return file
    }

    private fun drag(view: View, fromX: Float, toX: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 10f, 0))
    }

    private fun storedVideos() = ProjectRepository.getFilesByFlags(arrayOf(FileFlag.SCREEN))!!

    @Test
    fun theTrimmedPartIsKeptAsAStoredVideoAndTheTakeDeleted() {
        val take = video("take.mp4", 10_000)
        val intent = Intent(app, VideoTrimActivity::class.java).putExtra("trim_path", take.path).putExtra("trim_portrait", true)
        val activity = Robolectric.buildActivity(VideoTrimActivity::class.java, intent).setup().get()
        val range = activity.findViewById<VideoTrimRangeView>(R.id.trimRange)
        until("video length read") { range.endMs == 10_000L }

        // The handles sit 16 dp inside the strip's ends; drag them to 20 % and 70 %.
        val pad = 16 * app.resources.displayMetrics.density
        val content = range.width - 2 * pad
        drag(range, pad, pad + content * 0.2f)
        drag(range, range.width - pad, pad + content * 0.7f)
        assertEquals(2000.0, range.startMs.toDouble(), 10.0)
        assertEquals(7000.0, range.endMs.toDouble(), 10.0)

        activity.findViewById<View>(R.id.btnTrimSave).performClick()
        until("saved") { activity.isFinishing }
        val stored = storedVideos().single()
        assertEquals(range.endMs - range.startMs, stored.durationInMill)
        assertTrue(File(stored.path).exists())
        assertEquals(File(StorageUtils.getVideoDir()), File(stored.path).parentFile)
        assertFalse(take.exists())
    }

    @Test
    fun theFeedPlaysStoredVideosMutesSeeksDeletesAndShares() {
        val files = listOf("one.mp4", "two.mp4").map { File(StorageUtils.getVideoDir(), it) }
        // Sound only: this host plays no picture, but ExoPlayer reads a WAV's length.
        files.forEach { FileUtils.verifyWithKey(it.path, ShortArray(48000 * 2 * 4)) }
        val entries = files.map { PlaylistEntity().setId().setPath(it.path).setFileType(FileType.SCREEN) }
        entries.forEach { ProjectRepository.updateProject(it) }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        VideoFeedActivity.start(host, entries.map { it.id }.toTypedArray(), files.map { it.path }.toTypedArray(), 0)
        val activity = Robolectric.buildActivity(VideoFeedActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.feedPager)
        assertEquals(2, pager.adapter!!.itemCount)
        val player = { find(pager, PlayerView::class.java)!!.player!! }
        until("first video ready") { player().duration > 0 }

        activity.findViewById<View>(R.id.btnMute).performClick()
        assertEquals(0f, player().volume)

        // A drag of the seek bar to its middle seeks to the middle of the video.
        val seek = activity.findViewById<SeekBar>(R.id.feedSeek)
        val middle = seek.paddingLeft + (seek.width - seek.paddingLeft - seek.paddingRight) / 2f
        drag(seek, middle, middle)
        assertEquals(player().duration / 2.0, player().currentPosition.toDouble(), player().duration / 50.0)

        activity.findViewById<View>(R.id.btnShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/mp4", send.type)
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith("/one.mp4"))

        activity.findViewById<View>(R.id.btnDelete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()
        idle()
        assertFalse(files[0].exists())
        assertEquals(1, pager.adapter!!.itemCount)
        until("row deleted") { storedVideos().map { it.id } == listOf(entries[1].id) }
        assertEquals(0f, player().volume)
    }

    @Test
    fun theFeedClosedRightAfterADeleteDoesNotPlayTheNextVideoWithItsReleasedPlayer() {
        val files = listOf("one.mp4", "two.mp4").map { File(StorageUtils.getVideoDir(), it) }
        files.forEach { FileUtils.verifyWithKey(it.path, ShortArray(48000 * 2)) }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        VideoFeedActivity.start(host, arrayOf("a", "b"), files.map { it.path }.toTypedArray(), 0)
        val controller = Robolectric.buildActivity(VideoFeedActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val activity = controller.get()
        until("first video playing") { find(activity.findViewById(R.id.feedPager), PlayerView::class.java)?.player != null }

        activity.findViewById<View>(R.id.btnDelete).performClick()
        // The screen is closed as the delete is confirmed: its end is queued before the selection
        // of the next video, which then finds the player released.
        android.os.Handler(Looper.getMainLooper()).post { controller.pause().stop().destroy() }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()
        idle()
        assertFalse(files[0].exists())
    }
}
