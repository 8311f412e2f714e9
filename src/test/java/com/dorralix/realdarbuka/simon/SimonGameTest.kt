package com.dorralix.realdarbuka.simon

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.ProjectRepository
import app.playback.Difficulty
import com.dorralix.realdarbuka.R
import com.dorralix.realdarbuka.db.room.entity.LevelEntity
import com.dorralix.realdarbuka.factory.InstrumentFactory
import com.dorralix.realdarbuka.jni.JNICalls
import com.dorralix.realdarbuka.screens.main.MainActivity
import com.dorralix.realdarbuka.simon.main.SimonGameActivity
import engine.EngineState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import settings.AppSettings
import java.time.Duration

/** The challenge game played as the player plays it, from the level menu of SimonGameActivity. */
@RunWith(RobolectricTestRunner::class)
class SimonGameTest {
    private lateinit var screen: ActivityController<SimonGameActivity>
    private val activity get() = screen.get()

    @Before
    fun start() {
        JNICalls.initialize(RuntimeEnvironment.getApplication().assets, false)
        ProjectRepository.getDatabase().clearAllTables()
    }

    @After
    fun stop() {
        screen.pause().stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The engine plays and times the game on its own threads, in real time. */
    private fun await(what: String, done: () -> Boolean) {
        repeat(300) { idle(); if (done()) return; Thread.sleep(20) }
        throw AssertionError(what)
    }

    private fun open() {
        screen = Robolectric.buildActivity(SimonGameActivity::class.java).create()
        // The import stores the levels on an IO thread while the screen comes up.
        await("levels stored") { ProjectRepository.allLevels.isNotEmpty() }
        screen.start().postCreate(null).resume().visible()
        idle()
    }

    /** Levels of the given patterns, "Level 1" first, stored as the game stores them. */
    private fun levels(vararg patterns: String, setup: (List<LevelEntity>) -> Unit = {}) {
        AppSettings.tutorialsImported.set(false)
        val levels = patterns.mapIndexed { i, p -> LevelEntity().apply { title = "Level ${i + 1}"; setTutorial(p) } }
        levels[0].isLocked = false
        setup(levels)
        levels.forEach { ProjectRepository.getDatabase().getPlaylistDao().insert(it) }
        open()
    }

    private fun menu() = activity.findViewById<RecyclerView>(R.id.tutorialList)
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun sound(tag: String) = InstrumentFactory.getActiveInstrument().sounds[tag.toInt()]

    private fun row(position: Int): View {
        menu().scrollToPosition(position)
        idle()
        return menu().findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun pick(level: Int, difficulty: Int) {
        row(level).performClick()
        idle()
        activity.findViewById<View>(difficulty).performClick()
        idle()
    }

    /** Waits until the rhythm has played on the drum and the round waits for the player. */
    private fun listen(vararg tags: String) {
        await("the rhythm played") { EngineState.taps().toList().takeLast(tags.size) == tags.map(::sound) }
        // The round's count shows once the rhythm has played.
        await("the player's turn") { text(R.id.level) == "${tags.size}/${tags.size}" }
    }

    /** Taps the pads one right after another: HARD's countdown runs in real time. */
    private fun tap(vararg tags: String) {
        for (tag in tags) {
            val pad = activity.findViewById<View>(R.id.simon).findViewWithTag<View>(tag)
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        }
        idle()
    }

    @Test
    fun theMenuListsTheImportedLevelsTheFourShortestOpen() {
        open()
        val rows = (0 until menu().adapter!!.itemCount).map {
            val row = row(it)
            row.findViewById<TextView>(R.id.title).text.toString() to (row.findViewById<View>(R.id.lock_icon).visibility == View.VISIBLE)
        }
        assertEquals((1..6).map { "Level $it" to (it > 4) }, rows)
    }

    @Test
    fun aLevelPlaysItsRhythmAndTappedBackRightIsCompletedWithAStar() {
        levels("0-0=1-20=1-20=0-20=1-20=0-20", "0-0=1-20")
        pick(0, R.id.easy)
        // EASY plays the first 30 % of the pattern: two notes.
        listen("0", "1")
        tap("0")
        tap("1")
        assertEquals(1, ProjectRepository.getLevelByTitle("Level 1")!!.starsCount)
        assertEquals("EASY Level Completed", text(R.id.game_status_title))
        assertTrue(ProjectRepository.getLevelByTitle("Level 2")!!.isLocked)
    }

    @Test
    fun aWrongTapIsAMistake() {
        levels("0-0=1-20=1-20=0-20=1-20=0-20")
        pick(0, R.id.easy)
        listen("0", "1")
        tap("1")
        assertEquals("Game Over", text(R.id.game_status_title))
        assertEquals(0, ProjectRepository.getLevelByTitle("Level 1")!!.starsCount)
    }

    @Test
    fun hardsCountdownRunsOut() {
        levels("0-0=1-20=0-20") { it[0].setFinishDifficult(Difficulty.MEDIUM) }
        pick(0, R.id.hard)
        listen("0", "1", "0")
        tap("0")
        await("time out") { text(R.id.game_status_title) == "Time Out" }
        // The round is over: the rest of the rhythm, tapped now, finishes nothing.
        tap("1", "0")
        assertEquals(Difficulty.MEDIUM, ProjectRepository.getLevelByTitle("Level 1")!!.finishedDifficult)
    }

    @Test
    fun finishingALevelAtHardUnlocksTheNextAndBackLeadsToTheMenuThenTheMainScreen() {
        levels("0-0=1-20", "1-0=0-20") { it[0].setFinishDifficult(Difficulty.MEDIUM) }
        assertEquals(1, menu().adapter!!.itemCount - 1)
        pick(0, R.id.hard)
        listen("0", "1")
        tap("0", "1")
        assertEquals(3, ProjectRepository.getLevelByTitle("Level 1")!!.starsCount)
        assertFalse(ProjectRepository.getLevelByTitle("Level 2")!!.isLocked)
        // A level finished at HARD leads back to the menu, which shows the next level open.
        assertEquals(View.GONE, row(1).findViewById<View>(R.id.lock_icon).visibility)

        pick(1, R.id.easy)
        activity.onBackPressed()
        idle()
        assertEquals(0, activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).currentItem)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
