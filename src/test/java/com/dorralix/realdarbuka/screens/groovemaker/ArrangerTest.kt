package com.dorralix.realdarbuka.screens.groovemaker

import android.content.ContentUris
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.audio.fx.FxEffect
import com.dorralix.realdarbuka.groovemaker.model.GmArrangerBlock
import com.dorralix.realdarbuka.jni.JNICalls
import com.dorralix.realdarbuka.screens.groovemaker.arranger.GmArrangerActivity
import engine.EngineState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.data.ProjectRepository
import app.helper.WavEncoder
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity
import media.FileFlag
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

/** The arranger, opened on a stored song the way the projects screen opens it. */
@RunWith(RobolectricTestRunner::class)
class ArrangerTest : StudioTestBase() {
    private fun laneButton(arranger: GmArrangerActivity, lane: Int, id: Int): View {
        waitFor { arranger.laneList.findViewHolderForAdapterPosition(lane) != null }
        return arranger.laneList.findViewHolderForAdapterPosition(lane)!!.itemView.findViewById(id)
    }

    private fun sound(name: String): ShortArray = pcm(app.assets.open("sounds/$name.raw").readBytes())

    private fun pcm(bytes: ByteArray) =
        ShortArray(bytes.size / 2).also { ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(it) }

    /** Whether the left channel of [take] holds [sound] alone, at some gain, from its first sound on. */
    private fun holdsOnly(take: ShortArray, sound: ShortArray): Boolean {
        val start = (0 until take.size / 2).firstOrNull { take[it * 2].toInt() != 0 }?.minus(1) ?: return false
        val loudest = (1 until 200).maxBy { abs(sound[it].toInt()) }
        val gain = take[(start + loudest) * 2] / sound[loudest].toFloat()
        return (1 until 200).all { abs(take[(start + it) * 2] - sound[it] * gain) <= 2 }
    }

    /** What the engine mixes while the arranger plays its song once. */
    private fun playedTake(arranger: GmArrangerActivity): ShortArray {
        val before = EngineState.taps().size
        JNICalls.record()
        arranger.findViewById<View>(R.id.gmaPlay).performClick()
        waitFor { EngineState.taps().size >= before + 2 }
        Thread.sleep(200)
        JNICalls.pauseRecord()
        arranger.findViewById<View>(R.id.gmaPlay).performClick()
        return JNICalls.getRecordingData()
    }

    @Test
    fun aSequenceAddedToALanePlaysThroughTheEngineUntilStopped() {
        val kick = sequence("b_kick")
        val arranger = open(song(sequences = listOf(kick)))

        laneButton(arranger, 0, R.id.gmaLaneAdd).performClick()
        clickItem(0)
        assertEquals(kick.id, repository.getProject(arranger.currentProjectId!!)!!.arranger.single().sequenceId)

        val before = EngineState.taps().size
        arranger.findViewById<View>(R.id.gmaPlay).performClick()
        waitFor { EngineState.taps().drop(before).contains("sounds/b_kick.raw") }
        arranger.findViewById<View>(R.id.gmaPlay).performClick()
        val stopped = EngineState.taps().size
        Thread.sleep(1200)
        assertEquals(stopped, EngineState.taps().size)
    }

    @Test
    fun laneMuteSoloAndEffectsReachTheEngine() {
        val kick = sequence("b_kick")
        val snare = sequence("b_snr2")
        val arranger = open(song(GmArrangerBlock(kick.id, lane = 0), GmArrangerBlock(snare.id, lane = 1), sequences = listOf(kick, snare)))

        laneButton(arranger, 0, R.id.gmaLaneFx).performClick()
        clickItem(FxEffect.REVERB.ordinal)
        laneButton(arranger, 1, R.id.gmaLaneMute).performClick()
        assertTrue(holdsOnly(playedTake(arranger), sound("b_kick")))
        assertTrue(EngineState.fxEnabled(1, FxEffect.REVERB.id))
        assertFalse(EngineState.fxEnabled(2, FxEffect.REVERB.id))

        laneButton(arranger, 1, R.id.gmaLaneMute).performClick()
        laneButton(arranger, 1, R.id.gmaLaneSolo).performClick()
        assertTrue(holdsOnly(playedTake(arranger), sound("b_snr2")))
    }

    @Test
    fun theMixIsExportedToAWavInMusicAndOffered() {
        val kick = sequence("b_kick")
        val arranger = open(song(GmArrangerBlock(kick.id), sequences = listOf(kick)))
        arranger.findViewById<View>(R.id.gmaExport).performClick()
        waitFor { latestDialog().findViewById<TextView>(android.R.id.message)?.text == "Saved as New Project.wav" }

        val exported = ProjectRepository.getFilesByFlags(arrayOf(FileFlag.INTERNAL))!!.single()
        assertEquals("New Project.wav", exported.title)
        val wav = File(exported.path).readBytes()
        assertTrue(holdsOnly(pcm(wav.copyOfRange(44, wav.size)), sound("b_kick")))
        val music = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        arranger.contentResolver.query(music, arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.RELATIVE_PATH),
            "${MediaStore.Audio.Media.DISPLAY_NAME} = ?", arrayOf("New Project.wav"), null)!!.use {
            assertTrue(it.moveToFirst())
            assertTrue(it.getString(1).startsWith("Music"))
            val saved = arranger.contentResolver.openInputStream(ContentUris.withAppendedId(music, it.getLong(0)))!!.readBytes()
            assertArrayEquals(wav, saved)
        }
    }

    @Test
    fun aRecordingIsImportedIntoTheTappedLaneAndBar() {
        val take = File(app.filesDir, "take.wav").path
        WavEncoder(ShortArray(48000) { (it % 100 * 200 - 10000).toShort() }).saveToFile(take)
        ProjectRepository.updateProject(PlaylistEntity().setId().setTitle("Take 1").setPath(take).setFlag(FileFlag.MIC))
        val arranger = open(song(sequences = emptyList()))

        val now = SystemClock.uptimeMillis()
        val x = arranger.timeline.barWidthPx * 2.5f
        val y = arranger.timeline.laneHeightPx / 2
        arranger.timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        arranger.timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
        arranger.findViewById<View>(R.id.gmaImport).performClick()
        clickItem(0)
        waitFor { repository.getProject(arranger.currentProjectId!!)!!.arranger.isNotEmpty() }

        val block = repository.getProject(arranger.currentProjectId!!)!!.arranger.single()
        assertEquals(0, block.lane)
        assertEquals(2, block.startBar)
        val clip = repository.findProject(block.sequenceId)!!
        assertEquals("Take 1", clip.name)
        val track = clip.tracks.single()
        assertEquals(take, track.audioPath)
        assertEquals(500, track.audioDurationMs)
        assertEquals(2, track.audioChannels)
        assertEquals(2048, track.waveformPeaks!!.size)
        // The "+" picker offers the imported clip once.
        laneButton(arranger, 0, R.id.gmaLaneAdd).performClick()
        assertEquals(1, latestDialog().listView.adapter.count)
    }

    @Test
    fun aBlockAndTheOneBelowAreCombinedIntoOneAudioClip() {
        val kick = sequence("b_kick")
        val snare = sequence("b_snr2", step = 8)
        val arranger = open(song(GmArrangerBlock(kick.id, lane = 0), GmArrangerBlock(snare.id, lane = 1), sequences = listOf(kick, snare)))

        val now = SystemClock.uptimeMillis()
        arranger.timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        arranger.timeline.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0))
        arranger.findViewById<View>(R.id.gmaCombine).performClick()
        waitFor { repository.getProject(arranger.currentProjectId!!)!!.arranger.size == 1 }

        val block = repository.getProject(arranger.currentProjectId!!)!!.arranger.single()
        val audio = repository.findProject(block.sequenceId)!!.tracks.single()
        assertTrue(audio.isAudio)
        val mix = pcm(File(audio.audioPath).readBytes().let { it.copyOfRange(44, it.size) })
        // The kick at the start, the snare half a second (24000 frames) later.
        assertTrue(holdsOnly(mix.copyOfRange(0, 40000), sound("b_kick")))
        assertTrue(holdsOnly(mix.copyOfRange(40000, mix.size), sound("b_snr2")))
    }
}
