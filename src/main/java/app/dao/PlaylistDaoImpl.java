/*
 * Implements the playlist DAO on Room by running SQL against one RoomDatabase. The constructor
 * builds statement adapters once, and insert and delete pass a single entity to its adapter inside
 * a transaction, so a failure leaves the table unchanged. The two queries take a pooled
 * RoomSQLiteQuery, bind any arguments, copy each row into a new PlaylistEntity by column name, and
 * close the cursor and release the statement in finally. Every call shares the database and the
 * adapters set up by the constructor.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import e1.PlaylistEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaylistDaoImpl implements PlaylistDao {
  /**
   * Database that owns the connection and transactions for every method; each adapter is built
   * against it too.
   */
  private final RoomDatabase database;

  /**
   * Writes one entity with the INSERT OR REPLACE statement below.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPlaylistEntity;

  /**
   * Deletes one entity by matching its id.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlaylistEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPlaylistEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Construction only stores the database and SQL text; nothing runs against the database until a
   * method is called.
   */
  public PlaylistDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfPlaylistEntity = new EntityInsertionAdapter<PlaylistEntity>(__db) {
      @Override
      protected String createQuery() {
        // Column order fixes the 1-based bind indices in bind below, so the two must change
        // together. OR REPLACE replaces a row that breaks a uniqueness constraint instead of
        // aborting the insert.
        return "INSERT OR REPLACE INTO `PlaylistEntity` (`id`,`fileType`,`path`,`title`,`thumbnail`,`fileName`,`description`,`favorite`,`date`,`duration`,`midiJson`,`bpm`,`bars`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PlaylistEntity value) {
        // Each nullable string column binds SQL NULL for a null field and the text otherwise;
        // path, title, thumbnail, fileName, description and midiJson follow the same pattern.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        // Primitive fields bind as 64-bit integers, so int values such as fileType, bpm and bars
        // widen without loss.
        stmt.bindLong(2, value.fileType);
        if (value.path == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.path);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.thumbnail == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.thumbnail);
        }
        if (value.fileName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fileName);
        }
        if (value.description == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.description);
        }
        // Stored as 1 or 0; getFavorites relies on true becoming exactly 1, since it filters on
        // favorite = 1.
        final int _tmp = value.favorite ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.date);
        stmt.bindLong(10, value.duration);
        if (value.midiJson == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.midiJson);
        }
        stmt.bindLong(12, value.bpm);
        stmt.bindLong(13, value.bars);
      }
    };
    this.__deletionAdapterOfPlaylistEntity = new EntityDeletionOrUpdateAdapter<PlaylistEntity>(__db) {
      @Override
      protected String createQuery() {
        // A null id binds NULL, and id = NULL is never true in SQL, so such an entity deletes
        // nothing.
        return "DELETE FROM `PlaylistEntity` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PlaylistEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    this.__updateAdapterOfPlaylistEntity = new EntityDeletionOrUpdateAdapter<PlaylistEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `PlaylistEntity` SET `id` = ?,`fileType` = ?,`path` = ?,`title` = ?,`thumbnail` = ?,`fileName` = ?,`description` = ?,`favorite` = ?,`date` = ?,`duration` = ?,`midiJson` = ?,`bpm` = ?,`bars` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PlaylistEntity value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        stmt.bindLong(2, value.fileType);
        if (value.path == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.path);
        }
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.thumbnail == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.thumbnail);
        }
        if (value.fileName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.fileName);
        }
        if (value.description == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.description);
        }
        final int _tmp = value.favorite ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindLong(9, value.date);
        stmt.bindLong(10, value.duration);
        if (value.midiJson == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.midiJson);
        }
        stmt.bindLong(12, value.bpm);
        stmt.bindLong(13, value.bars);
        if (value.id == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.id);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM PlaylistEntity";
        return _query;
      }
    };
  }

  /**
   * Declares no type converter classes; every column maps straight to a string, integer or boolean
   * field.
   */
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public void delete(PlaylistEntity playlistEntity) {
    // Room's guard against running this blocking call alongside a suspending transaction; it
    // throws in that case.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // The deleted-row count from handle is dropped, so deleting an id that is not stored is not
      // an error.
      __deletionAdapterOfPlaylistEntity.handle(playlistEntity);
      // Reached only if the adapter returned; if it threw, endTransaction rolls the change back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(PlaylistEntity playlistEntity) {
    database.assertNotSuspendingTransaction();
    // Same transaction pattern as delete, so a failed insert leaves the table unchanged.
    database.beginTransaction();
    try {
      // With OR REPLACE, inserting an entity that conflicts with a stored row overwrites it
      // instead of failing.
      __insertionAdapterOfPlaylistEntity.insert(playlistEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List getFavorites() {
    // Matches only rows holding exactly 1, which is how insert stores a true favorite.
    final String _sql = "SELECT * FROM PlaylistEntity WHERE favorite = 1";
    // Takes a pooled statement for zero arguments; it must be released in finally so the pool can
    // reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // IllegalArgumentException rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfMidiJson = CursorUtil.getColumnIndexOrThrow(_cursor, "midiJson");
      final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
      final int _cursorIndexOfBars = CursorUtil.getColumnIndexOrThrow(_cursor, "bars");
      // Presized to the row count; with no matching rows the result is an empty list, not null.
      final List _result = new ArrayList(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlaylistEntity _item;
        _item = new PlaylistEntity();
        // The isNull checks let a stored NULL map back to a null field, mirroring the null binding
        // in insert.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        // Numeric columns are read directly: fileType, bpm and bars as int, date and duration as
        // long, matching the bound types.
        _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _item.path = null;
        } else {
          _item.path = _cursor.getString(_cursorIndexOfPath);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _item.thumbnail = null;
        } else {
          _item.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item.fileName = null;
        } else {
          _item.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        // Any nonzero value reads as true: a stored 1 gives true, 0 gives false.
        _item.favorite = _tmp != 0;
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _item.duration = _cursor.getLong(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfMidiJson)) {
          _item.midiJson = null;
        } else {
          _item.midiJson = _cursor.getString(_cursorIndexOfMidiJson);
        }
        _item.bpm = _cursor.getInt(_cursorIndexOfBpm);
        _item.bars = _cursor.getInt(_cursorIndexOfBars);
        _result.add(_item);
      }
      // There is no ORDER BY here, so rows come back in whatever order SQLite yields.
      return _result;
    } finally {
      // Runs even if mapping throws; after release the statement returns to the pool and must not
      // be touched.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List getByFileTypes(List types) {
    // The SQL is built per call because the IN list needs one placeholder per element of types.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM PlaylistEntity WHERE fileType IN (");
    // A null list throws NullPointerException here, before any SQL runs.
    final int _inputSize = types.size();
    // For types [1, 3] this produces SELECT * FROM PlaylistEntity WHERE fileType IN (?,?) ORDER BY
    // date DESC.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY date DESC");
    final String _sql = _stringBuilder.toString();
    // One bind argument per element and no others: 2 for [1, 3].
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in list order from index 1, so [1, 3] puts 1 at position 1 and 3 at position 2.
    for (Integer _item : (List<Integer>) types) {
      // A null element binds NULL; fileType IN (NULL) never matches, so it adds no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Row mapping repeats getFavorites exactly; any column change to the entity must be made in
      // both loops.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfMidiJson = CursorUtil.getColumnIndexOrThrow(_cursor, "midiJson");
      final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
      final int _cursorIndexOfBars = CursorUtil.getColumnIndexOrThrow(_cursor, "bars");
      final List _result = new ArrayList(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PlaylistEntity _item_1;
        _item_1 = new PlaylistEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getString(_cursorIndexOfId);
        }
        _item_1.fileType = _cursor.getInt(_cursorIndexOfFileType);
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _item_1.path = null;
        } else {
          _item_1.path = _cursor.getString(_cursorIndexOfPath);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item_1.title = null;
        } else {
          _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _item_1.thumbnail = null;
        } else {
          _item_1.thumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _item_1.fileName = null;
        } else {
          _item_1.fileName = _cursor.getString(_cursorIndexOfFileName);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item_1.description = null;
        } else {
          _item_1.description = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFavorite);
        _item_1.favorite = _tmp_1 != 0;
        _item_1.date = _cursor.getLong(_cursorIndexOfDate);
        _item_1.duration = _cursor.getLong(_cursorIndexOfDuration);
        if (_cursor.isNull(_cursorIndexOfMidiJson)) {
          _item_1.midiJson = null;
        } else {
          _item_1.midiJson = _cursor.getString(_cursorIndexOfMidiJson);
        }
        _item_1.bpm = _cursor.getInt(_cursorIndexOfBpm);
        _item_1.bars = _cursor.getInt(_cursorIndexOfBars);
        _result.add(_item_1);
      }
      // Rows arrive newest first by date; rows with equal dates have no guaranteed order between
      // them.
      return _result;
    } finally {
      // Always runs, so the pooled statement is given back even when a column lookup or read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
