/*
 * Declares Room access to the GrooveProjectEntity table: deletes by id or by demo flag, a
 * replacing insert, and three reads with no ORDER BY.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;

import java.util.List;

/**
 * Data access for stored projects; the lists hold GrooveProjectEntity rows.
 */
@Dao
public interface ProjectDao {
    @Query("DELETE FROM GrooveProjectEntity WHERE id = :id")
    void deleteById(String id);

    @Query("SELECT * FROM GrooveProjectEntity WHERE demo = 1")
    List<GrooveProjectEntity> getDemos();

    /**
     * Substring match, so 'oo' finds 'Groove' and 'Boom'. A % or _ inside name also acts as a
     * wildcard, and a null name matches nothing.
     */
    @Query("SELECT * FROM GrooveProjectEntity WHERE name LIKE '%' || :name || '%'")
    List<GrooveProjectEntity> searchByName(String name);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GrooveProjectEntity project);

    @Query("DELETE FROM GrooveProjectEntity WHERE demo = 1")
    void deleteDemos();

    @Query("SELECT * FROM GrooveProjectEntity")
    List<GrooveProjectEntity> getAll();
}
