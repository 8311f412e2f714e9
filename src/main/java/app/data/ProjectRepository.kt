package app.data

import com.dorralix.realdarbuka.db.room.AppDatabase
import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity as Project
import com.dorralix.realdarbuka.db.room.entity.LevelEntity
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity
import com.dorralix.realdarbuka.manager.App
import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.FileFlag

object ProjectRepository {

    private var database: AppDatabase = AppDatabase.getInstance(App.getOrCreateInstance())
    /**
     * One IO scope for the object's lifetime; launched work is never cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun getDatabase(): AppDatabase {
        return database
    }

    fun insertProject(project: Project) {
        // Inserts, level saves, deletes and lock refreshes return before the write finishes, so an
        // immediate read may not see it.
        scope.launch { database.getPatternDao().insert(project) }
    }

    fun insertLevel(level: LevelEntity) {
        scope.launch { database.getPlaylistDao().insert(level) }
    }

    fun insertLevels(levels: List<LevelEntity>) {
        scope.launch { database.getPlaylistDao().insertAll(levels) }
    }

    fun updateProject(project: PlaylistEntity) {
        // Unlike the inserts above, this runs on the caller's thread, as do the reads and
        // clearProjects below.
        database.getGrooveProjectDao().insert(project)
    }

    fun clearProjects() {
        database.getPatternDao().deleteDemos()
    }

    fun deleteProject(projectId: String) {
        scope.launch {
            database.getPatternDao().deleteById(projectId)
        }
    }

    fun findProjectsByName(charSequence: CharSequence): List<Project> {
        return database.getPatternDao().searchByName(charSequence.toString())
    }

    val allDemos: List<Project>
        get() = database.getPatternDao().getDemos()

    val allProjects: List<Project>
        get() = database.getPatternDao().getAll()

    fun getLevelByTitle(Title: String): LevelEntity? {
        return database.getPlaylistDao().getByTitle(Title)
    }

    val allLevels: List<LevelEntity>
        get() = database.getPlaylistDao().getAll()

    /** The game's level writes and picks run on the caller's thread, like the reads. */
    fun saveLevel(level: LevelEntity) = database.getPlaylistDao().update(level)

    /** The level that skipping opens: the first locked one, or the first level once all are open. */
    fun pickSkipLevel(): LevelEntity = allLevels.let { levels -> levels.firstOrNull { it.isLocked } ?: levels.first() }

    /** A level finished at HARD opens the next locked level. */
    fun unlockHardLevels() {
        allLevels.firstOrNull { it.isLocked }?.let { it.isLocked = false; saveLevel(it) }
    }

    /** The open level to go on with once one is finished at HARD: the first one not finished yet. */
    fun pickHardFallback(): LevelEntity? = allLevels.firstOrNull { !it.isLocked && !it.isFinished }

    fun totalLevels(): Int = allLevels.size

    val playlists: List<PlaylistEntity>?
        get() = database.getGrooveProjectDao().getFavorites()

    fun getFilesByFlags(fileFlags: Array<FileFlag>): List<PlaylistEntity>? {
        return database.getGrooveProjectDao().getByFileTypes(fileFlags.map { it.fileType })
    }

    /** Flips the entry's favourite mark and stores it, on the caller's thread like updateProject. */
    fun toggleFavorite(playlist: PlaylistEntity) {
        playlist.favorite = !playlist.favorite
        updateProject(playlist)
    }

    /** Stores the description typed for the entry; returns the entry for the row to rebind. */
    fun update(playlist: PlaylistEntity, description: String): PlaylistEntity {
        playlist.description = description
        updateProject(playlist)
        return playlist
    }

    fun deletePlaylist(playlistModel: PlaylistEntity) {
        database.getGrooveProjectDao().delete(playlistModel)
    }

    // Whenever the number of completed levels is a multiple of delta,
    // unlocks up to delta of the pending unlockable levels.
    fun refreshLevelLocks(delta: Int) {
        scope.launch {
            // A null result from getAll throws here and ends this coroutine only; callers are not
            // told.
            val levels = database.getPlaylistDao().getAll()!!
            var completedCount = 0
            val iterator = levels.iterator()
            while (iterator.hasNext()) {
                val l = iterator.next()
                if (l.isCollect) completedCount++
            }
            // With delta 5, unlocking runs at 0, 5, 10... completed levels, including zero
            // completed; a delta of 0 throws ArithmeticException inside the coroutine.
            if (completedCount % delta == 0) {
                var count = 0
                // At most delta levels are unlocked per call, taken in the order getAll returns
                // them; the rest stay locked.
                for (vm in levels.filter { !it.isCollect && it.isLocked }) {
                    if (count < delta) {
                        vm.isLocked = false
                        database.getPlaylistDao().update(vm)
                        count++
                    }
                }
            }
        }
    }

    /** Stores the project, then hands it to the listener on the main thread. */
    fun insert(project: Project, listener: OnSuccessListener<Project>) {
        scope.launch {
            database.getPatternDao().insert(project)
            withContext(Dispatchers.Main) { listener.onSuccess(project) }
        }
    }
}
