package app.dao;

import e1.PlaylistEntity;

import java.util.List;

/**
 * Calls run on the calling thread and must not be made from inside a suspending transaction.
 */
public interface PlaylistDao {
  void delete(PlaylistEntity playlistEntity);

  void insert(PlaylistEntity playlistEntity);

  List getFavorites();

  List getByFileTypes(List list);
}
