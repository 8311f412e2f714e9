package com.dorralix.realdarbuka.storage

import app.data.ProjectRepository
import app.playback.Difficulty
import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity
import com.dorralix.realdarbuka.db.room.entity.LevelEntity
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity
import com.dorralix.realdarbuka.db.room.model.Catalog
import com.dorralix.realdarbuka.groove.model.enums.GrooveBankKit
import com.dorralix.realdarbuka.groove.model.enums.GrooveBankSamples
import com.dorralix.realdarbuka.models.types.FileType
import media.FileFlag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Groove projects, levels and the playlist, stored and read back through ProjectRepository. */
@RunWith(RobolectricTestRunner::class)
class ProjectRepositoryTest {
    @Before
    fun clear() = ProjectRepository.getDatabase().clearAllTables()

    /** Inserts and level saves finish on an IO coroutine, after the call returns. */
    private fun <T : Any> await(read: () -> T?): T {
        repeat(100) { read()?.let { return it }; Thread.sleep(50) }
        throw AssertionError("not stored in time")
    }

    @Test
    fun grooveProjectWithPatternsAndKits() {
        val project = GrooveProjectEntity.getEmptyProject()
        project.addSamplesToPattern(GrooveBankSamples.HAT).toggleBeatState(0)
        project.addSamplesToPattern(GrooveBankSamples.OPEN).toggleBeatState(2)
        // Adding a kit links the rows first: the hat cuts the open hat off, which is row 1.
        project.addSelectedKit(Catalog().setGrooveKit(GrooveBankKit.DRUMS))
        project.addSelectedKit(Catalog().setGrooveKit(GrooveBankKit.DRUMS))
        ProjectRepository.insertProject(project)

        val back = await { ProjectRepository.allProjects.singleOrNull() }
        assertEquals("Blank Style", back.name)
        assertEquals(listOf("HAT", "OPEN"), back.patterns.map { it.patternId })
        assertEquals(16, back.patterns[1].beats.size)
        assertEquals(1, back.patterns[1].beats[2].toInt())
        assertEquals(listOf(1), back.patterns[0].closers)
        assertEquals(GrooveBankKit.DRUMS, back.selectedKitModels.single().grooveKit)
        assertEquals(project.id, ProjectRepository.findProjectsByName("lank").single().id)

        ProjectRepository.deleteProject(project.id)
        await { ProjectRepository.allProjects.isEmpty().takeIf { it } }
    }

    @Test
    fun levelWithPatternStarsAndUnlocks() {
        val levels = listOf("A", "B", "C").map { LevelEntity().apply { title = it; setTutorial("dum-1=tak-2=tek-3") } }
        levels[0].setFinishDifficult(Difficulty.HARD)
        ProjectRepository.insertLevels(levels)

        val a = await { ProjectRepository.getLevelByTitle("A") }
        assertEquals(listOf("dum-1", "tak-2", "tek-3"), a.pattern.map { it.convertToText() })
        assertTrue(a.isFinished && a.isLocked)
        // No level collected yet, and 0 is a multiple of 2: the first two locked levels unlock.
        ProjectRepository.refreshLevelLocks(2)
        await { ProjectRepository.allLevels.filter { !it.isLocked }.takeIf { it.size == 2 } }
        assertTrue(ProjectRepository.getLevelByTitle("C")!!.isLocked)
    }

    @Test
    fun playlistEntryWithFavouriteAndFileType() {
        // Saved as the main screen saves a new record, then starred in the recordings list.
        val take = PlaylistEntity().setId().setTitle("Take").setFlag(FileFlag.MIC)
        ProjectRepository.updateProject(take)
        ProjectRepository.updateProject(PlaylistEntity().setId().setTitle("Song").setFileType(FileType.MUSIC))
        assertTrue(ProjectRepository.playlists!!.isEmpty())
        ProjectRepository.toggleFavorite(take)

        assertEquals(listOf("Take"), ProjectRepository.playlists!!.map { it.title })
        assertEquals(FileFlag.MIC, ProjectRepository.getFilesByFlags(arrayOf(FileFlag.MIC))!!.single().flag)
        assertEquals("Song", ProjectRepository.getFilesByFlags(arrayOf(FileFlag.MUSIC, FileFlag.INTERNAL))!!.single().title)
        // The recordings list and the video feed remove an entry.
        ProjectRepository.deletePlaylist(take)
        assertTrue(ProjectRepository.playlists!!.isEmpty())
    }
}
