/*
 * Implements ProjectDao over a Room database for project rows with eleven columns, from id to
 * selectedKitModels. The constructor builds reusable insert and delete statements. insert,
 * deleteById and deleteDemos each run inside their own transaction. getDemos, searchByName and
 * getAll run a pooled query and turn each cursor row into a new Project through setters. The
 * nested pattern lists and the kit model list are stored as strings through ProjectConverters, and
 * booleans as 1 or 0, so the binding code and the three readers must agree on every encoding and
 * column name.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.Project;

import com.dorralix.realdarbuka.db.room.convertors.ProjectConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProjectDaoImpl implements ProjectDao {
    /**
     * Database that supplies every statement, query and transaction used by the methods below.
     */
    private final RoomDatabase database;

    /**
     * Adapter for the eleven-column INSERT OR REPLACE statement used by insert.
     */
    private final EntityInsertionAdapter<Project> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<Project> deleteAdapter;

    private final EntityDeletionOrUpdateAdapter<Project> updateAdapter;

    /**
     * Shared compiled DELETE by id, acquired and released around each deleteById call.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Shared compiled DELETE of every row whose demo column is 1; it has no parameters.
     */
    private final SharedSQLiteStatement deleteDemosStatement;

    public ProjectDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Positions 1 to 11 follow the column list in createQuery; changing the order on one side
        // alone would put values in the wrong columns.
        this.insertAdapter = new EntityInsertionAdapter<Project>(database) {
            @Override
            protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                                final Project entity) {
                // Null strings are bound as SQL NULL, since bindString rejects null.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                // demo is written as 1 for true, the exact value that getDemos and deleteDemos
                // select on.
                statement.bindLong(2, entity.isDemo() ? 1L : 0L);
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                // date is bound as a long and read back with getLong, so it keeps its full 64-bit
                // range.
                statement.bindLong(4, entity.getDate());
                // bpm, bars and beats are bound as longs but read back with getInt, so only values
                // within int range come back unchanged.
                statement.bindLong(5, entity.getBpm());
                statement.bindLong(6, entity.getBars());
                statement.bindLong(7, entity.getBeats());
                statement.bindLong(8, entity.isFavorite() ? 1L : 0L);
                statement.bindLong(9, entity.getColor());
                // ProjectConverters flattens the list of patterns into one string; a null result
                // is stored as SQL NULL in column 10.
                final String _tmp = ProjectConverters.patternsToString(entity.getPatterns());
                if (_tmp == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp);
                }
                // The selected kit models go through a separate converter into column 11, with the
                // same null handling.
                final String _tmp_1 = ProjectConverters.kitModelsToString(entity.getSelectedKitModels());
                if (_tmp_1 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_1);
                }
            }

            @Override
            protected String createQuery() {
                // With OR REPLACE, inserting a row that clashes with a stored one on a unique
                // constraint replaces the stored row instead of failing.
                return "INSERT OR REPLACE INTO `GrooveProjectEntity` (`id`,`demo`,`name`,`date`,`bpm`,`bars`,`beats`,`favorite`,`color`,`patterns`,`selectedKitModels`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Project>(database) {
            @Override
            protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                                final Project entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
            }

            @Override
            protected String createQuery() {
                return "DELETE FROM `GrooveProjectEntity` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Project>(database) {
            @Override
            protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                                final Project entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                statement.bindLong(2, entity.isDemo() ? 1L : 0L);
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                statement.bindLong(4, entity.getDate());
                statement.bindLong(5, entity.getBpm());
                statement.bindLong(6, entity.getBars());
                statement.bindLong(7, entity.getBeats());
                statement.bindLong(8, entity.isFavorite() ? 1L : 0L);
                statement.bindLong(9, entity.getColor());
                final String _tmp = ProjectConverters.patternsToString(entity.getPatterns());
                if (_tmp == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp);
                }
                final String _tmp_1 = ProjectConverters.kitModelsToString(entity.getSelectedKitModels());
                if (_tmp_1 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_1);
                }
                if (entity.getId() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getId());
                }
            }

            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `GrooveProjectEntity` SET `id` = ?,`demo` = ?,`name` = ?,`date` = ?,`bpm` = ?,`bars` = ?,`beats` = ?,`favorite` = ?,`color` = ?,`patterns` = ?,`selectedKitModels` = ? WHERE `id` = ?";
            }
        };
        // Same text as the deleteById query; the id is bound at position 1 on each call.
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM GrooveProjectEntity WHERE id = ?";
                return _query;
            }
        };
        // With no placeholders, the same compiled statement runs unchanged every time.
        this.deleteDemosStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM GrooveProjectEntity WHERE demo = 1";
                return _query;
            }
        };
    }

    /**
     * Deletes the row with the given id. A missing id changes nothing and raises no error. A null
     * id binds NULL, and since id = NULL never matches in SQL, nothing is deleted.
     */
    @Override
    public void deleteById(final String id) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement. It is bound before the transaction
        // starts and released in the outer finally, so it returns to the pool even if
        // beginTransaction throws.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        int _argIndex = 1;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        try {
            this.database.beginTransaction();
            try {
                // The count of deleted rows is returned but not used.
                _stmt.executeUpdateDelete();
                // Without this call, endTransaction would roll the delete back.
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            deleteByIdStatement.release(_stmt);
        }
    }

    /**
     * Reads every row whose demo column is exactly 1, in no guaranteed order, and returns an empty
     * list when there are none.
     */
    @Override
    public List getDemos() {
        final String _sql = "SELECT * FROM GrooveProjectEntity WHERE demo = 1";
        // Zero bound arguments; the finally block must release the pooled query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop; a renamed or missing
            // column throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "demo");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
            final int _cursorIndexOfBars = CursorUtil.getColumnIndexOrThrow(_cursor, "bars");
            final int _cursorIndexOfBeats = CursorUtil.getColumnIndexOrThrow(_cursor, "beats");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfPatterns = CursorUtil.getColumnIndexOrThrow(_cursor, "patterns");
            final int _cursorIndexOfSelectedKitModels = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedKitModels");
            // Presized to the row count. The declared return type is a raw List, but every element
            // added is a Project.
            final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Project _item;
                _item = new Project();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final boolean _tmpDemo;
                // Any nonzero integer reads as true; because the query filters on demo = 1, this
                // is always true here.
                _tmpDemo = _cursor.getInt(_cursorIndexOfDemo) != 0;
                _item.setDemo(_tmpDemo);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final long _tmpDate;
                // date comes back through getLong, matching its long binding.
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                _item.setDate(_tmpDate);
                final int _tmpBpm;
                _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
                _item.setBpm(_tmpBpm);
                final int _tmpBars;
                _tmpBars = _cursor.getInt(_cursorIndexOfBars);
                _item.setBars(_tmpBars);
                final int _tmpBeats;
                _tmpBeats = _cursor.getInt(_cursorIndexOfBeats);
                _item.setBeats(_tmpBeats);
                final boolean _tmpFavorite;
                _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                _item.setFavorite(_tmpFavorite);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final List<List<Short>> _tmpPatterns;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPatterns)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPatterns);
                }
                // ProjectConverters rebuilds the nested list from the stored string or null,
                // reversing patternsToString.
                _tmpPatterns = ProjectConverters.stringToPatterns(_tmp);
                _item.setPatterns(_tmpPatterns);
                final List<Short> _tmpSelectedKitModels;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSelectedKitModels)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfSelectedKitModels);
                }
                // The kit model list gets the same reverse conversion, read from its own column.
                _tmpSelectedKitModels = ProjectConverters.stringToKitModels(_tmp_1);
                _item.setSelectedKitModels(_tmpSelectedKitModels);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool even if a conversion throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every project whose name contains the argument as a substring. The pattern is built
     * by SQL concatenation around a bound parameter, so the argument is never spliced into the SQL
     * text. For 'dr', both 'Drum' and 'Sandra' match, because SQLite LIKE ignores ASCII case by
     * default. An empty string matches every non-null name.
     */
    @Override
    public List searchByName(final String name) {
        final String _sql = "SELECT * FROM GrooveProjectEntity WHERE name LIKE '%' || ? || '%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name makes the concatenated pattern NULL, so LIKE matches no row and the list is
        // empty.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "demo");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
            final int _cursorIndexOfBars = CursorUtil.getColumnIndexOrThrow(_cursor, "bars");
            final int _cursorIndexOfBeats = CursorUtil.getColumnIndexOrThrow(_cursor, "beats");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfPatterns = CursorUtil.getColumnIndexOrThrow(_cursor, "patterns");
            final int _cursorIndexOfSelectedKitModels = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedKitModels");
            final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
            // The mapping per row is the same as in getDemos and getAll; a change to one reader
            // has to be mirrored in the other two.
            while(_cursor.moveToNext()) {
                final Project _item;
                _item = new Project();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final boolean _tmpDemo;
                // Nonzero reads as true; unlike getDemos, results here can include both demo and
                // non-demo rows.
                _tmpDemo = _cursor.getInt(_cursorIndexOfDemo) != 0;
                _item.setDemo(_tmpDemo);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                _item.setDate(_tmpDate);
                final int _tmpBpm;
                _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
                _item.setBpm(_tmpBpm);
                final int _tmpBars;
                _tmpBars = _cursor.getInt(_cursorIndexOfBars);
                _item.setBars(_tmpBars);
                final int _tmpBeats;
                _tmpBeats = _cursor.getInt(_cursorIndexOfBeats);
                _item.setBeats(_tmpBeats);
                final boolean _tmpFavorite;
                _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                _item.setFavorite(_tmpFavorite);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final List<List<Short>> _tmpPatterns;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPatterns)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPatterns);
                }
                _tmpPatterns = ProjectConverters.stringToPatterns(_tmp);
                _item.setPatterns(_tmpPatterns);
                final List<Short> _tmpSelectedKitModels;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSelectedKitModels)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfSelectedKitModels);
                }
                _tmpSelectedKitModels = ProjectConverters.stringToKitModels(_tmp_1);
                _item.setSelectedKitModels(_tmpSelectedKitModels);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Saves one project inside its own transaction. If binding or a converter throws,
     * endTransaction rolls back and the exception reaches the caller.
     */
    @Override
    public void insert(final Project project) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            insertAdapter.insert(project);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes all rows with demo = 1 in one transaction. Non-demo projects are untouched, and
     * finding no demo rows is not an error.
     */
    @Override
    public void deleteDemos() {
        this.database.assertNotSuspendingTransaction();
        // The statement has no parameters, so nothing is bound before it runs; the outer finally
        // returns it for reuse.
        final SupportSQLiteStatement _stmt = deleteDemosStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            deleteDemosStatement.release(_stmt);
        }
    }

    /**
     * Reads the whole table with no ORDER BY, so callers cannot rely on row order; an empty table
     * yields an empty list.
     */
    @Override
    public List getAll() {
        final String _sql = "SELECT * FROM GrooveProjectEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "demo");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "bpm");
            final int _cursorIndexOfBars = CursorUtil.getColumnIndexOrThrow(_cursor, "bars");
            final int _cursorIndexOfBeats = CursorUtil.getColumnIndexOrThrow(_cursor, "beats");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfPatterns = CursorUtil.getColumnIndexOrThrow(_cursor, "patterns");
            final int _cursorIndexOfSelectedKitModels = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedKitModels");
            final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
            // Each row is mapped the same way as in the other two readers, including the converter
            // calls for the two list columns.
            while(_cursor.moveToNext()) {
                final Project _item;
                _item = new Project();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final boolean _tmpDemo;
                _tmpDemo = _cursor.getInt(_cursorIndexOfDemo) != 0;
                _item.setDemo(_tmpDemo);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                _item.setDate(_tmpDate);
                final int _tmpBpm;
                _tmpBpm = _cursor.getInt(_cursorIndexOfBpm);
                _item.setBpm(_tmpBpm);
                final int _tmpBars;
                _tmpBars = _cursor.getInt(_cursorIndexOfBars);
                _item.setBars(_tmpBars);
                final int _tmpBeats;
                _tmpBeats = _cursor.getInt(_cursorIndexOfBeats);
                _item.setBeats(_tmpBeats);
                final boolean _tmpFavorite;
                _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                _item.setFavorite(_tmpFavorite);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final List<List<Short>> _tmpPatterns;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPatterns)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPatterns);
                }
                _tmpPatterns = ProjectConverters.stringToPatterns(_tmp);
                _item.setPatterns(_tmpPatterns);
                final List<Short> _tmpSelectedKitModels;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSelectedKitModels)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfSelectedKitModels);
                }
                _tmpSelectedKitModels = ProjectConverters.stringToKitModels(_tmp_1);
                _item.setSelectedKitModels(_tmpSelectedKitModels);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Release order matches the other readers: the cursor first, then the pooled query.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports that no extra type converters are needed; the returned list is immutable and empty.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}
