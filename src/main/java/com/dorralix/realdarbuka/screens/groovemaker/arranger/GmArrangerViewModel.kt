package com.dorralix.realdarbuka.screens.groovemaker.arranger

import app.data.ProjectRepository
import audiotools.AudioDecoder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity
import com.dorralix.realdarbuka.db.room.entity.GrooveMakerProjectEntity
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import media.FileFlag
import repository.GmProjectRepository

/** The song open in the arranger and the sequences it plays, read from and kept in the repository. */
class GmArrangerViewModel(private val repository: GmProjectRepository) : ViewModel() {
    private val project = MutableStateFlow<GmProjectEntity?>(null)
    private val sequences = MutableStateFlow<List<GrooveMakerProjectEntity>>(emptyList())

    fun projectFlow(): Flow<GmProjectEntity?> = project

    fun listFlow(): Flow<List<GrooveMakerProjectEntity>> = sequences

    /** Loads song [id] and the sequences it plays. */
    fun open(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val song = repository.getProject(id)
            sequences.value = song?.sequenceIds?.let { repository.getSequences(it) }.orEmpty()
            project.value = song
        }
    }

    /** The song's sequences are now [lanes]; each is stored. */
    fun updateLanes(lanes: List<GrooveMakerProjectEntity>) {
        sequences.value = lanes
        viewModelScope.launch(Dispatchers.IO) { lanes.forEach(repository::saveSequence) }
    }

    /** Adds [sequence] to the song's sequences. */
    fun addSequence(sequence: GrooveMakerProjectEntity) = updateLanes(sequences.value + sequence)

    /** The exported mix joins the app's recordings. */
    fun saveExport(path: String, name: String) {
        val entry = PlaylistEntity().setId().setTitle(name).setPath(path).setFlag(FileFlag.INTERNAL)
            .setDuration(AudioDecoder.durationMs(path).toLong()).setDate(System.currentTimeMillis())
        viewModelScope.launch(Dispatchers.IO) { ProjectRepository.updateProject(entry) }
    }
}
