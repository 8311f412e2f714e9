/*
 * Declares Room access to the LevelEntity table: replacing inserts for one row or a list, an
 * in-place update, a lookup by title and a full read.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.dorralix.realdarbuka.db.room.entity.LevelEntity;

import java.util.List;

@Dao
public interface LevelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<LevelEntity> levels);

    @Update
    void update(LevelEntity level);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LevelEntity level);

    /**
     * Unlocked rows (stored as 0) come before locked ones, and each group is sorted by title.
     */
    @Query("SELECT * FROM LevelEntity ORDER BY locked ASC, title ASC")
    List<LevelEntity> getAll();

    @Query("SELECT * FROM LevelEntity WHERE title = :title LIMIT 1")
    LevelEntity getByTitle(String title);

}
