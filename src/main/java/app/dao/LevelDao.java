package app.dao;

import app.entity.LevelEntity;

import java.util.List;

/**
 * Data access for game levels, keyed by title.
 */
public interface LevelDao {

    void insertAll(List<LevelEntity> levels);

    void delete(LevelEntity level);

    void insert(LevelEntity level);

    List<LevelEntity> getAll();

    /**
     * Returns null when no level has this title.
     */
    LevelEntity getByTitle(String title);

}
