package com.dorralix.realdarbuka.storage

import com.dorralix.realdarbuka.audio.fx.FxState
import com.dorralix.realdarbuka.db.room.AppDatabase
import com.dorralix.realdarbuka.db.room.convertors.GrooveMakerConverters
import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity
import com.dorralix.realdarbuka.db.room.entity.GrooveMakerProjectEntity
import com.dorralix.realdarbuka.groovemaker.model.GmArrangerBlock
import com.dorralix.realdarbuka.groovemaker.model.GmTrackType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import repository.GmProjectRepository

/** The studio's songs and sequences, stored and read back the way GmProjectsActivity does it. */
@RunWith(RobolectricTestRunner::class)
class StudioSongStorageTest {
    private val repository: GmProjectRepository = KoinJavaComponent.get(GmProjectRepository::class.java)
    private val database: AppDatabase = KoinJavaComponent.get(AppDatabase::class.java)

    @Before
    fun clear() = database.clearAllTables()

    private fun column(sql: String, vararg args: Any): String =
        database.openHelper.readableDatabase.query(sql, args).use { it.moveToFirst(); it.getString(0) }

    @Test
    fun songWithLanesAndFxComesBack() {
        val song = GmProjectEntity.getEmptyProject()
        song.addSequenceId("seq-a")
        song.arranger.add(GmArrangerBlock(sequenceId = "seq-a", lane = 1, startBar = 2))
        song.laneAt(1).muted = true
        song.laneAt(1).fx = FxState().apply { reverb.enabled = true }
        song.masterFx = FxState(masterOff = true)
        repository.saveProject(song)

        val back = repository.getProject(song.id)!!
        assertEquals("New Project", back.name)
        assertEquals(listOf("seq-a"), back.sequenceIds)
        assertEquals(2, back.arranger[0].startBar)
        assertTrue(back.laneAt(1).muted)
        assertTrue(back.laneAt(1).fx!!.reverb.enabled)
        assertTrue(back.masterFx.masterOff)
        // Lanes and master FX are stored as Base64 of gzip ("H4sI" is the gzip header), the
        // arranger as plain JSON.
        assertTrue(column("SELECT lanes FROM GmProjectEntity WHERE id = ?", song.id).startsWith("H4sI"))
        assertTrue(column("SELECT masterFx FROM GmProjectEntity WHERE id = ?", song.id).startsWith("H4sI"))
        assertTrue(column("SELECT arranger FROM GmProjectEntity WHERE id = ?", song.id).startsWith("["))

        repository.deleteProject(back)
        assertNull(repository.getProject(song.id))
    }

    @Test
    fun oldPlainJsonRowsAndSequencesAreRead() {
        val db = database.openHelper.writableDatabase
        db.execSQL(
            "INSERT INTO GmProjectEntity (id, name, bpm, date, color, sequenceIds, masterVol, masterFx, favorite," +
                " meterBeats, meterStepsPerBeat, lanes, arranger) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
            arrayOf<Any>("old", "Old", 90, 1L, 0, "[\"s1\",\"s2\"]", 1.0, "{\"masterOff\":true}", 1, 3, 0,
                "[{\"name\":\"Perc\",\"solo\":true}]", "[{\"sequenceId\":\"s1\",\"lane\":0}]")
        )
        val old = repository.getAllProjects().single()
        assertEquals("Perc", old.lanes[0].name)
        assertTrue(old.hasSoloLane())
        assertTrue(old.masterFx.masterOff)
        // A stored FxState without "order" reads back with none, so the default order applies.
        assertNull(old.masterFx.order)
        assertEquals(4, old.meterStepsPerBeat)

        val sequence = GrooveMakerProjectEntity.getEmptyProject()
        sequence.addTrack("KICK").steps[3].active = true
        sequence.addAudioTrack("take.wav", 2000, 100)
        val insert = "INSERT INTO GrooveMakerProjectEntity (id, name, color, bpm, swing, masterVol, favorite, template," +
            " beatsPerBar, stepsPerBeat, bars, tracks, date) VALUES (?,?,0,110,0,1,0,0,4,4,1,?,0)"
        db.execSQL(insert, arrayOf<Any>("s1", "Gzip", GrooveMakerConverters.encodeTracks(sequence.tracks)))
        db.execSQL(insert, arrayOf<Any>("s2", "Plain", "[{\"sampleId\":\"HAT\",\"trackType\":\"PITCHED\"}]"))

        val sequences = repository.getSequences(listOf("s1", "s2", "gone")).associateBy { it.id }
        assertEquals(setOf("s1", "s2"), sequences.keys)
        val tracks = sequences.getValue("s1").tracks
        assertTrue(tracks[0].steps[3].active)
        assertEquals(GmTrackType.AUDIO, tracks[1].trackType)
        assertEquals(GmTrackType.PITCHED, repository.findProject("s2")!!.tracks[0].trackType)
    }
}
