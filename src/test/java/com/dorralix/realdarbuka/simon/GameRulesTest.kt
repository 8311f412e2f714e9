package com.dorralix.realdarbuka.simon

import app.data.ProjectRepository
import app.game.WordGame
import app.playback.Difficulty
import app.playback.RepeatTimer
import app.playback.TempoTracker
import app.playback.TutorialLoader
import com.dorralix.realdarbuka.db.room.entity.LevelEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.AppSettings
import java.util.Collections

/** The rules of the challenge game's engine, played in real time through its own timers. */
@RunWith(RobolectricTestRunner::class)
class GameRulesTest {
    private val game = WordGame(ProjectRepository, RepeatTimer(), RepeatTimer(), TempoTracker())
    private val played: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val hints: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val rounds: MutableList<Int> = Collections.synchronizedList(ArrayList())
    private var completed: LevelEntity? = null

    @Before
    fun start() {
        ProjectRepository.getDatabase().clearAllTables()
        game.setCallback(object : WordGame.GameCallback {
            override fun clearBoard() {}
            override fun setInputEnabled(enabled: Boolean) {}
            override fun setTimerVisible(visible: Boolean) {}
            override fun updateCountdown(millis: Long) {}
            override fun onRoundStart() {}
            override fun onRoundBegin(levelSize: Int, difficulty: Difficulty) { rounds.add(levelSize) }
            override fun showProgress(wordsCount: Int, isOnTempo: Boolean) {}
            override fun showHint(expectedWord: String) { hints.add(expectedWord) }
            override fun onLevelLoaded(level: LevelEntity) {}
            override fun onLevelComplete(level: LevelEntity) { completed = level }
            override fun onMistakeMade(level: LevelEntity, expected: String?, entered: String?, isTimeout: Boolean) {}
            override fun onWordEntered(word: String) { played.add(word) }
        })
    }

    @After
    fun stop() = game.pause()

    private fun await(what: String, done: () -> Boolean) {
        repeat(500) { if (done()) return; Thread.sleep(20) }
        throw AssertionError(what)
    }

    /** The engine takes taps a moment after it announces the round. */
    private fun awaitRounds(vararg sizes: Int) {
        await("rounds ${sizes.toList()}") { rounds == sizes.toList() }
        Thread.sleep(50)
    }

    private fun level(title: String, pattern: String, locked: Boolean = true) = LevelEntity().apply {
        this.title = title
        setTutorial(pattern)
        isLocked = locked
        ProjectRepository.getDatabase().getPlaylistDao().insert(this)
    }

    @Test
    fun easyRoundsGrowByTwoNotesWithHintsUntilTheLevelsShareIsRepeated() {
        // EASY repeats the first 30 % of the ten notes: three, in rounds of two and three.
        val level = level("A", "0-0=1-10=1-10=0-10=1-10=0-10=0-10=1-10=1-10=0-10", false)
        game.loadLevel(level, Difficulty.EASY)
        awaitRounds(2)
        assertEquals(listOf("0", "1"), played)
        listOf("0", "1").forEach(game::submitAnswer)
        awaitRounds(2, 3)
        assertEquals(listOf("0", "1", "0", "1", "1"), played)
        listOf("0", "1", "1").forEach(game::submitAnswer)

        assertEquals(level, completed)
        assertEquals(listOf("0", "1", "0", "1", "1"), hints)
        assertEquals(2, game.score)
        assertEquals(Difficulty.EASY, ProjectRepository.getLevelByTitle("A")!!.finishedDifficult)
    }

    @Test
    fun infinityAddsOneNoteARoundAndIsNeverCompleted() {
        game.loadLevel(level("A", "0-0=1-10", false), Difficulty.INFINITY)
        awaitRounds(2)
        val first = played.toList()
        first.forEach(game::submitAnswer)
        awaitRounds(2, 3)
        assertEquals(first, played.drop(2).take(2))
        assertTrue(played.all { it == "0" || it == "1" })
        assertEquals(null, completed)
    }

    @Test
    fun skippingOpensTheFirstLockedLevel() {
        level("A", "0-0", false)
        level("B", "0-0")
        level("C", "0-0")
        game.skipLevel()
        assertFalse(ProjectRepository.getLevelByTitle("B")!!.isLocked)
        assertTrue(ProjectRepository.getLevelByTitle("C")!!.isLocked)
    }

    @Test
    fun importingTheLevelsAgainKeepsWhatThePlayerReached() {
        level("Level 6", "0-0", false).apply { setFinishDifficult(Difficulty.HARD) }.also(ProjectRepository::saveLevel)
        TutorialLoader().reloadTutorials(RuntimeEnvironment.getApplication().assets)
        await("levels imported") { ProjectRepository.allLevels.size == 6 }
        val six = ProjectRepository.getLevelByTitle("Level 6")!!
        assertFalse(six.isLocked)
        assertEquals(Difficulty.HARD, six.finishedDifficult)
        assertEquals(9, six.pattern.size)
        assertTrue(ProjectRepository.getLevelByTitle("Level 5")!!.isLocked)
        assertFalse(AppSettings.tutorialsImported.get())
    }
}
