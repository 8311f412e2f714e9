package repository

import app.dao.GmProjectDao
import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity
import com.dorralix.realdarbuka.db.room.entity.GrooveMakerProjectEntity
import kotlinx.coroutines.flow.Flow
import player.GroovePlayer
import player.PlayerState

/**
 * The studio's songs and the sequences their arranger blocks play. Calls run on the caller's
 * thread; the screens make them from Dispatchers.IO.
 */
class GmProjectRepository(private val dao: GmProjectDao) {

    /** Null when no song has this id. */
    fun getProject(id: String): GmProjectEntity? = dao.getProject(id)

    fun getAllProjects(): List<GmProjectEntity> = dao.getAllProjects()

    /** Ids with no stored sequence are left out. */
    fun getSequences(ids: List<String>): List<GrooveMakerProjectEntity> = dao.getSequences(ids)

    /** Inserts the song, or replaces the stored one with the same id. */
    fun saveProject(project: GmProjectEntity) = dao.saveProject(project)

    fun deleteProject(project: GmProjectEntity) = dao.deleteProject(project)

    /** The sequence an arranger block plays; null when it is gone. */
    fun findProject(sequenceId: String): GrooveMakerProjectEntity? = dao.findProject(sequenceId)

    /** Inserts the sequence, or replaces the stored one with the same id. */
    fun saveSequence(sequence: GrooveMakerProjectEntity) = dao.saveSequence(sequence)

    /** What the groove player is doing. */
    fun playbackState(): Flow<PlayerState> = GroovePlayer.state
}
