package com.dorralix.realdarbuka.screens.groovemaker

import android.app.Activity
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.dorralix.realdarbuka.db.room.AppDatabase
import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity
import com.dorralix.realdarbuka.db.room.entity.GrooveMakerProjectEntity
import com.dorralix.realdarbuka.groovemaker.model.GmArrangerBlock
import com.dorralix.realdarbuka.jni.JNICalls
import com.dorralix.realdarbuka.screens.groovemaker.arranger.GmArrangerActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import player.GroovePlayer
import repository.GmProjectRepository
import java.time.Duration

/** What the studio's tests share: an empty store and a started engine, stored songs, the main looper. */
abstract class StudioTestBase {
    protected val app = RuntimeEnvironment.getApplication()
    protected val repository: GmProjectRepository = KoinJavaComponent.get(GmProjectRepository::class.java)

    @Before
    fun start() {
        KoinJavaComponent.get<AppDatabase>(AppDatabase::class.java).clearAllTables()
        JNICalls.initialize(app.assets, false)
    }

    @After
    fun stop() = KoinJavaComponent.get<GroovePlayer>(GroovePlayer::class.java).unload()

    /** A one-bar sequence (a second at 240 bpm) with one hit of [sound], on its first step or [step]. */
    protected fun sequence(sound: String, step: Int = 0) = GrooveMakerProjectEntity.getEmptyProject().apply {
        name = sound
        addTrack(sound).steps[step].active = true
        repository.saveSequence(this)
    }

    protected fun song(vararg blocks: GmArrangerBlock, sequences: List<GrooveMakerProjectEntity>) =
        GmProjectEntity.getEmptyProject().apply {
            bpm = 240
            sequences.forEach { addSequenceId(it.id) }
            arranger.addAll(blocks)
            repository.saveProject(this)
        }

    /** The arranger on [song], started the way the projects screen starts it. */
    protected fun open(song: GmProjectEntity): GmArrangerActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        GmArrangerActivity.start(host, song.id)
        val arranger = Robolectric.buildActivity(GmArrangerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { arranger.laneList.childCount > 0 }
        return arranger
    }

    protected fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    protected fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    protected fun clickItem(position: Int) = latestDialog().listView.performItemClick(null, position, position.toLong())
}
