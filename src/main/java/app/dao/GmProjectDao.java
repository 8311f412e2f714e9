package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity;
import com.dorralix.realdarbuka.db.room.entity.GrooveMakerProjectEntity;

import java.util.List;

/**
 * Data access for the studio: songs (GmProjectEntity) and the sequences their arranger blocks
 * play (GrooveMakerProjectEntity).
 */
@Dao
public interface GmProjectDao {
    @Query("SELECT * FROM GmProjectEntity WHERE id = :id")
    GmProjectEntity getProject(String id);

    @Query("SELECT * FROM GmProjectEntity")
    List<GmProjectEntity> getAllProjects();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveProject(GmProjectEntity project);

    @Delete
    void deleteProject(GmProjectEntity project);

    @Query("SELECT * FROM GrooveMakerProjectEntity WHERE id IN (:ids)")
    List<GrooveMakerProjectEntity> getSequences(List<String> ids);

    @Query("SELECT * FROM GrooveMakerProjectEntity WHERE id = :id")
    GrooveMakerProjectEntity findProject(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveSequence(GrooveMakerProjectEntity sequence);
}
