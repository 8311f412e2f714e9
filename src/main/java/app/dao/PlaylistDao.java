/*
 * Declares Room operations on playlist rows: delete one entity, insert one while replacing any
 * conflicting row, list favorites, and list rows whose fileType is in a given list, newest date
 * first.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;

import java.util.List;

@Dao
public interface PlaylistDao {
  @Delete
  void delete(PlaylistEntity playlistEntity);

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insert(PlaylistEntity playlistEntity);

  @Query("SELECT * FROM PlaylistEntity WHERE favorite = 1")
  List<PlaylistEntity> getFavorites();

  @Query("SELECT * FROM PlaylistEntity WHERE fileType IN (:list) ORDER BY date DESC")
  List<PlaylistEntity> getByFileTypes(List<Integer> list);
}
