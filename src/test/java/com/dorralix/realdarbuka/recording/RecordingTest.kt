package com.dorralix.realdarbuka.recording

import android.Manifest
import android.app.Dialog
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.ComponentName
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.data.ProjectRepository
import app.databinding.RecordsBinding
import app.player.PlaybackController
import app.playlist.PlaylistViewHolder
import app.playlist2.PlaylistFragment
import app.studio.RecordStudioFragment
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity
import com.dorralix.realdarbuka.factory.InstrumentFactory
import com.dorralix.realdarbuka.jni.JNICalls
import com.dorralix.realdarbuka.manager.player.PlayerConnection
import com.dorralix.realdarbuka.manager.player.PlayerService
import com.google.android.material.tabs.TabLayout
import com.karumi.dexter.DexterActivity
import di.ServiceLocator
import engine.EngineState
import listeners.DarbukaListener
import listeners.RecorderCallback
import media.FileFlag
import model.RecordSavedEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import playlist.Playlist
import recorder.AudioRecorder
import settings.AppSettings
import storage.FileUtils
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Recording, the recordings list and the player, hosted as the main screen hosts them. */
@RunWith(RobolectricTestRunner::class)
class RecordingTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: AppCompatActivity
    private lateinit var playlist: Playlist
    private lateinit var recorder: AudioRecorder

    /** What the main screen does with what the recorder tells it (MainViewModel's onRecord*). */
    private val mainScreen = object : RecorderCallback {
        var started: FileFlag? = null
        override fun onRecordStarted(fileType: FileFlag) { started = fileType }
        override fun onRecordStopped() {}
        override fun onRecordSaved(record: PlaylistEntity) {
            ProjectRepository.updateProject(record)
            EventBus.getDefault().post(RecordSavedEvent())
        }
    }

    @Before
    fun start() {
        ProjectRepository.getDatabase().clearAllTables()
        JNICalls.initialize(app.assets, false)
        // Robolectric's player knows a file's length only when told.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        playlist = ServiceLocator.get(Playlist::class.java)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, playlist).commitNow()
        recorder = ServiceLocator.get(AudioRecorder::class.java)
        recorder.init(activity)
        recorder.setCallback(mainScreen)
    }

    /**
     * Runs the main looper a task at a time while background work finishes: a playing row redraws
     * its seek bar every 10 ms, and each frame moves Robolectric's clock on, so idling the looper
     * would play the recording to its end.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(2000) {
            value()?.let { if (it != false) return it }
            shadowOf(Looper.getMainLooper()).runOneTask()
            Thread.sleep(5)
        }
        throw AssertionError("not in time")
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun row(index: Int) = await { playlist.recordsList?.findViewHolderForAdapterPosition(index) } as PlaylistViewHolder

    private fun stored(flag: FileFlag) = ProjectRepository.getFilesByFlags(arrayOf(flag))!!

    private fun samples(path: String): ShortArray {
        val bytes = File(path).readBytes()
        return ShortArray((bytes.size - 44) / 2).also {
            ByteBuffer.wrap(bytes, 44, bytes.size - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(it)
        }
    }

    /** A recording of the app's sound, saved as the recorder saves one. */
    private fun savedRecording(): PlaylistEntity {
        val path = FileUtils.newRecordingFile().path
        FileUtils.verifyWithKey(path, ShortArray(48000) { (it % 300).toShort() })
        val entry = PlaylistEntity().setId().setTitle("Take").setPath(path).setFlag(FileFlag.INTERNAL)
            .setDuration(PlaybackController.getDuration(path).toLong())
        mainScreen.onRecordSaved(entry)
        return entry
    }

    /** The host binds a service when it is asked to; Robolectric is told which. */
    private fun bindPlayerService() {
        val service = Robolectric.setupService(PlayerService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerService::class.java), service.onBind(null))
        ServiceLocator.get(PlayerConnection::class.java).bind()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theAppsSoundRecordedWhileThePadsArePlayedIsAWavInTheList() {
        val instrument = InstrumentFactory.getInstruments().first { !it.isNeedToPay }
        val pads = DarbukaListener(activity, instrument)
        await { EngineState.instrumentSounds().toList() == instrument.sounds.toList() }

        recorder.toggleRecording()
        dialog().findViewById<View>(R.id.internal).performClick()
        await { recorder.isRecording }
        assertEquals(FileFlag.INTERNAL, mainScreen.started)
        pads.findViewWithTag<View>("0").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(instrument.sounds[0], EngineState.taps().last())
        Thread.sleep(60)
        recorder.toggleRecording()

        val entry = await { stored(FileFlag.INTERNAL).singleOrNull() }
        assertFalse(recorder.isRecording)
        // The file holds the engine's take as it was when recording stopped: the pad's sound in it.
        val wav = samples(entry.path)
        assertTrue(wav.any { it.toInt() != 0 })
        // The RIFF chunk's size counts all the file but its first 8 bytes.
        val file = File(entry.path).readBytes()
        assertEquals(file.size - 8, ByteBuffer.wrap(file, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int)
        assertArrayEquals(JNICalls.getRecordingData().copyOf(wav.size), wav)
        assertEquals(instrument.name, entry.title)
        assertEquals(instrument.name, row(0).titleView.text.toString())
        assertEquals("01:00", row(0).durationView.text.toString())
    }

    @Test
    fun aTakeRecordedOverARecordingIsMixedWithItInTheStudioAndSavedAsANewRecording() {
        val original = savedRecording()
        bindPlayerService()
        val instrument = InstrumentFactory.getInstruments().first { !it.isNeedToPay }
        val pads = DarbukaListener(activity, instrument)

        // The studio seeks the player before anything has played, which a device's player reports
        // as an error and Robolectric's fails on unless told to do the same.
        shadowOf(ServiceLocator.get(PlaybackController::class.java).player).invalidStateBehavior =
            ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        val studio = ServiceLocator.get(RecordStudioFragment::class.java)
        fun studioWith(takes: Int) = await {
            studio.view?.let { DataBindingUtil.getBinding<RecordsBinding>(it) }
                ?.takeIf { studio.isAdded && it.recordsList.adapter!!.itemCount == takes }
                // and the takes' mix is ready, which saving reads back
                ?.takeIf { it.totalTimeRecorded.text.toString() != app.getString(R.string.loading) }
        }

        // The row's record button loads the recording as the first take and opens the studio.
        row(0).recordButton.performClick()
        // A new take: the studio's mix plays while the pads are recorded over it.
        studioWith(1).recordButtonB.performClick()
        await { recorder.isRecording }
        await { EngineState.instrumentSounds().toList() == instrument.sounds.toList() }
        pads.findViewWithTag<View>("0").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        Thread.sleep(60)
        recorder.toggleRecording()
        val twoTakes = studioWith(2)
        assertFalse(recorder.isRecording)

        val take = File(FileUtils.tracksDir()).listFiles()!!.single { it.name.endsWith(".wav") && it.name != "mixed.wav" }
        val second = samples(take.path)

        twoTakes.recordButtonA.performClick()
        dialog().findViewById<EditText>(R.id.renameEditText).setText("Duet")
        dialog().findViewById<View>(R.id.saveButtonText).performClick()
        val mix = await { stored(FileFlag.INTERNAL).firstOrNull { it.id != original.id } }
        assertEquals("Duet", mix.description)
        // The mix is the recording with the take added at the take's volume; the takes are gone.
        assertFalse(take.exists())
        val first = samples(original.path)
        val volume = AppSettings.defaultVolume.get()
        val expected = ShortArray(maxOf(first.size, second.size)) {
            (first.getOrElse(it) { 0 } + second.getOrElse(it) { 0 } * volume).toInt().toShort()
        }
        assertArrayEquals(expected, samples(mix.path))
    }

    @Test
    fun theMicrophoneIsRecordedOnceItsPermissionIsGivenAndSavedAsAnEntry() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        recorder.toggleRecording()
        dialog().findViewById<View>(R.id.mic).performClick()
        // Dexter answers from its own activity.
        if (!recorder.isRecording) Robolectric.buildActivity(DexterActivity::class.java).setup()
        await { recorder.isRecording }
        assertEquals(FileFlag.MIC, mainScreen.started)
        assertEquals(FileFlag.MIC, recorder.fileType)
        recorder.toggleRecording()

        val entry = stored(FileFlag.MIC).single()
        assertEquals(app.getString(R.string.audioRecordFileName), entry.title)
        assertTrue(entry.path.startsWith(FileUtils.recordsDir()))
        assertEquals(entry.title, row(0).titleView.text.toString())
    }

    @Test
    fun loadingARecordingFromItsRowWhileTheMicrophoneRecordsStopsAndSavesTheMicrophoneTake() {
        savedRecording()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        recorder.toggleRecording()
        dialog().findViewById<View>(R.id.mic).performClick()
        // Dexter answers from its own activity.
        if (!recorder.isRecording) Robolectric.buildActivity(DexterActivity::class.java).setup()
        await { recorder.isRecording }

        row(0).recordButton.performClick()
        assertFalse(recorder.isRecording)
        assertEquals(FileFlag.INTERNAL, recorder.fileType)
        assertEquals(app.getString(R.string.audioRecordFileName), stored(FileFlag.MIC).single().title)
    }

    @Test
    fun aRecordingPlaysFromItsRowAndSeeks() {
        val entry = savedRecording()
        bindPlayerService()

        row(0).container.performClick()
        val player = ServiceLocator.get(PlaybackController::class.java).player
        await { player.isPlaying }
        assertEquals(DataSource.toDataSource(entry.path), shadowOf(player).dataSource)
        await { row(0).seekBar.isEnabled }
        assertEquals(60000 * 1000, row(0).seekBar.max)

        // The user drags the bar to 2 s.
        val bar = row(0).seekBar
        var seekedTo = -1
        player.setOnSeekCompleteListener { seekedTo = it.currentPosition }
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 2000 * 1000, true)
        await { seekedTo >= 0 }
        assertEquals(2000, seekedTo)
        assertTrue(player.isPlaying)
    }

    @Test
    fun aSongPlaysInTheBackgroundServiceWithItsNotification() {
        val entry = savedRecording()
        bindPlayerService()
        val connection = ServiceLocator.get(PlayerConnection::class.java)

        var prepared = false
        connection.playSource(entry.path, "Song", "Artist") { prepared = true }
        await { prepared }
        assertTrue(connection.isPlaying)
        assertEquals(PlayerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals("Song", shadowOf(notifications.single()).contentTitle)
        assertEquals("Real Darbuka", notifications.single().channelId)

        connection.stop()
        assertFalse(connection.isPlaying)
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    @Test
    fun aRecordingIsMarkedRenamedAndDeletedFromItsRow() {
        val entry = savedRecording()
        row(0).favoriteButton.performClick()
        assertTrue(stored(FileFlag.INTERNAL).single().favorite)
        assertEquals(View.GONE, row(0).moreButton.visibility)

        row(0).container.performLongClick()
        dialog().findViewById<EditText>(R.id.renameEditText).setText("Solo")
        dialog().dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Solo", stored(FileFlag.INTERNAL).single().description)

        row(0).container.performLongClick()
        dialog().findViewById<View>(R.id.delete).performClick()
        dialog().findViewById<View>(R.id.yes).performClick()
        assertTrue(stored(FileFlag.INTERNAL).isEmpty())
        assertFalse(File(entry.path).exists())
        await { playlist.recordsList.adapter!!.itemCount == 0 }
    }

    /** The device's music as MediaStore lists it: one song. */
    class DeviceSongs : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, columns: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(columns).apply { addRow(arrayOf<Any>("7", "Song", "/music/song.mp3", 200000L, 1700000000L)) }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun theMusicTabListsTheDevicesSongsOnceTheyMayBeRead() {
        Robolectric.setupContentProvider(DeviceSongs::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        activity.findViewById<TabLayout>(R.id.tabsLayout).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // Dexter answers from its own activity.
        if (stored(FileFlag.MUSIC).isEmpty()) Robolectric.buildActivity(DexterActivity::class.java).setup()

        val song = await { stored(FileFlag.MUSIC).singleOrNull() }
        assertEquals("Song", song.title)
        assertEquals(200000L, song.durationInMill)
        val music = playlist.childFragmentManager.fragments.filterIsInstance<PlaylistFragment>().single()
        val row = await { music.requireView().findViewById<RecyclerView>(R.id.recycle).findViewHolderForAdapterPosition(0) }
        assertEquals("Song", (row as PlaylistViewHolder).titleView.text.toString())
    }

    @Test
    fun theWebVideoTabLoadsItsPagesOnlyOnceShown() {
        assertNull(activity.findViewById<WebView>(R.id.web))
        activity.findViewById<TabLayout>(R.id.tabsLayout).getTabAt(2)!!.select()
        val web = await { activity.findViewById<WebView>(R.id.web) }
        assertEquals("https://www.youtube.com/playlist?list=EXAMPLE_PLAYLIST_ID", shadowOf(web).lastLoadedUrl)

        activity.findViewById<View>(R.id.history).performClick()
        assertEquals("https://www.youtube.com/feed/history", shadowOf(web).lastLoadedUrl)
    }
}
