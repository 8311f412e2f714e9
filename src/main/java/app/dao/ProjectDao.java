package app.dao;

import app.entity.Project;

import java.util.List;

/**
 * Data access for stored projects; untyped lists hold Project rows.
 */
public interface ProjectDao {
    void deleteById(String id);

    List getDemos();

    /**
     * The name is matched as a substring, not as a whole.
     */
    List searchByName(String name);

    void insert(Project project);

    void deleteDemos();

    List getAll();
}
