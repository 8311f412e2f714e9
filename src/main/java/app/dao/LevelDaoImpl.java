/*
 * Implements LevelDao over a Room database, writing and reading LevelEntity rows with the columns
 * title, locked, starFinished, color, coins, collect and pattern. The constructor builds reusable
 * statement adapters once. insertAll, insert and update each wrap one adapter call in its own
 * transaction. getByTitle and getAll run a pooled query and map each cursor row into a fresh
 * entity through setters. Booleans are stored as 1 or 0, and the pattern list is stored as a
 * string through LevelConverters in both directions, so the write and read sides must agree with
 * each other and with the column order in the SQL.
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

import app.entity.LevelEntity;

import com.dorralix.realdarbuka.db.room.convertors.LevelConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LevelDaoImpl implements LevelDao {
    /**
     * Database that owns every statement, query and transaction used by the methods below.
     */
    private final RoomDatabase database;

    /**
     * Adapter holding the INSERT OR REPLACE statement that insert and insertAll share.
     */
    private final EntityInsertionAdapter<LevelEntity> insertAdapter;

    private final EntityDeletionOrUpdateAdapter<LevelEntity> deleteAdapter;

    /**
     * Adapter for the UPDATE statement used by update; it finds the row to change by its stored
     * title.
     */
    private final EntityDeletionOrUpdateAdapter<LevelEntity> updateAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    public LevelDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Binding positions 1 to 7 follow the column list in createQuery exactly; reordering
        // either side alone would store values in the wrong columns.
        this.insertAdapter = new EntityInsertionAdapter<LevelEntity>(database) {
            @Override
            protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                                final LevelEntity entity) {
                // A null title is bound as SQL NULL instead of being passed to bindString, which
                // rejects null.
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
                // Booleans are stored as 1 or 0; the readers below treat any nonzero value as
                // true.
                statement.bindLong(2, entity.isLocked() ? 1L : 0L);
                statement.bindLong(3, entity.getStarFinished());
                statement.bindLong(4, entity.getColor());
                // Coins are bound as a long and read back with getLong, so the full 64-bit range
                // survives the round trip.
                statement.bindLong(5, entity.getCoins());
                statement.bindLong(6, entity.isCollect() ? 1L : 0L);
                // LevelConverters flattens the pattern list into one string; a null result is
                // stored as SQL NULL in column 7.
                final String _tmp = LevelConverters.patternToString(entity.getPattern());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
            }

            @Override
            protected String createQuery() {
                // With OR REPLACE, a new row that collides with an existing one on a unique
                // constraint replaces that row instead of failing the insert.
                return "INSERT OR REPLACE INTO `LevelEntity` (`title`,`locked`,`starFinished`,`color`,`coins`,`collect`,`pattern`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<LevelEntity>(database) {
            @Override
            protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                                final LevelEntity entity) {
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
            }

            @Override
            protected String createQuery() {
                return "DELETE FROM `LevelEntity` WHERE `title` = ?";
            }
        };
        // Binds eight values: seven for the SET list, then the title again for the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LevelEntity>(database) {
            @Override
            protected void bind(final androidx.sqlite.db.SupportSQLiteStatement statement,
                                final LevelEntity entity) {
                if (entity.getTitle() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getTitle());
                }
                statement.bindLong(2, entity.isLocked() ? 1L : 0L);
                statement.bindLong(3, entity.getStarFinished());
                statement.bindLong(4, entity.getColor());
                statement.bindLong(5, entity.getCoins());
                statement.bindLong(6, entity.isCollect() ? 1L : 0L);
                final String _tmp = LevelConverters.patternToString(entity.getPattern());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
                // Position 8 repeats the title so the WHERE clause finds the existing row. Because
                // SET writes back the same title, update never changes a row's title. An entity
                // whose title is not stored matches nothing, and no row changes.
                if (entity.getTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getTitle());
                }
            }

            @Override
            protected String createQuery() {
                // With OR ABORT, a constraint violation undoes this statement and throws. The
                // throw skips setTransactionSuccessful in update, so the transaction rolls back.
                return "UPDATE OR ABORT `LevelEntity` SET `title` = ?,`locked` = ?,`starFinished` = ?,`color` = ?,`coins` = ?,`collect` = ?,`pattern` = ? WHERE `title` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM LevelEntity";
                return _query;
            }
        };
    }

    /**
     * All rows go in under one transaction. If any bind or insert throws, setTransactionSuccessful
     * is skipped and endTransaction rolls back the whole list, so the table never holds a partial
     * batch. An empty list commits with no change.
     */
    @Override
    public void insertAll(final List<LevelEntity> levels) {
        // Room check that throws when this blocking call is made while a suspending transaction is
        // in progress.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            insertAdapter.insert(levels);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Changes the stored row whose title equals the entity's title. The affected-row count that
     * handle returns is discarded, so a missing row passes silently.
     */
    @Override
    public void update(final LevelEntity level) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            updateAdapter.handle(level);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Single-row form of insertAll. If binding or the pattern conversion throws, the transaction
     * rolls back and the exception reaches the caller.
     */
    @Override
    public void insert(final LevelEntity level) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            insertAdapter.insert(level);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Looks up one row by exact title and maps it into a new LevelEntity, or returns null when no
     * row matches.
     */
    @Override
    public LevelEntity getByTitle(final String title) {
        final String _sql = "SELECT * FROM LevelEntity WHERE title = ? LIMIT 1";
        // acquire takes a pooled query object sized for one argument; the finally block must
        // release it so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null title binds NULL. Since title = NULL is never true in SQL, the method then
        // returns null.
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        this.database.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are resolved by name once, so the mapping does not depend on the
            // table's physical column order; a missing column throws here.
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _cursorIndexOfStarFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "starFinished");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "coins");
            final int _cursorIndexOfCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
            final int _cursorIndexOfPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "pattern");
            final LevelEntity _result;
            // LIMIT 1 caps the result at one row; moveToFirst returns false on an empty result,
            // which yields null.
            if(_cursor.moveToFirst()) {
                _result = new LevelEntity();
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final boolean _tmpLocked;
                // Any nonzero integer reads as true, matching the 1/0 encoding in the binders.
                _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
                _result.setLocked(_tmpLocked);
                final int _tmpStarFinished;
                _tmpStarFinished = _cursor.getInt(_cursorIndexOfStarFinished);
                _result.setStarFinished(_tmpStarFinished);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _result.setColor(_tmpColor);
                final long _tmpCoins;
                _tmpCoins = _cursor.getLong(_cursorIndexOfCoins);
                _result.setCoins(_tmpCoins);
                final boolean _tmpCollect;
                _tmpCollect = _cursor.getInt(_cursorIndexOfCollect) != 0;
                _result.setCollect(_tmpCollect);
                final List<Short> _tmpPattern;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPattern)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPattern);
                }
                // LevelConverters turns the stored string, or null, back into the list, reversing
                // patternToString in the binders.
                _tmpPattern = LevelConverters.stringToPattern(_tmp);
                _result.setPattern(_tmpPattern);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled query are released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row ordered by locked, then title. For rows (B, locked), (A, unlocked) and (C,
     * unlocked) the result is A, C, B. An empty table gives an empty list, never null.
     */
    @Override
    public List<LevelEntity> getAll() {
        final String _sql = "SELECT * FROM LevelEntity ORDER BY locked ASC, title ASC";
        // Zero arguments, because this query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "locked");
            final int _cursorIndexOfStarFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "starFinished");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfCoins = CursorUtil.getColumnIndexOrThrow(_cursor, "coins");
            final int _cursorIndexOfCollect = CursorUtil.getColumnIndexOrThrow(_cursor, "collect");
            final int _cursorIndexOfPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "pattern");
            // The list is presized to the row count so adding each mapped row never grows it.
            final List<LevelEntity> _result = new ArrayList<LevelEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row once,
            // including the first.
            while(_cursor.moveToNext()) {
                final LevelEntity _item;
                _item = new LevelEntity();
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final boolean _tmpLocked;
                _tmpLocked = _cursor.getInt(_cursorIndexOfLocked) != 0;
                _item.setLocked(_tmpLocked);
                final int _tmpStarFinished;
                _tmpStarFinished = _cursor.getInt(_cursorIndexOfStarFinished);
                _item.setStarFinished(_tmpStarFinished);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final long _tmpCoins;
                _tmpCoins = _cursor.getLong(_cursorIndexOfCoins);
                _item.setCoins(_tmpCoins);
                final boolean _tmpCollect;
                _tmpCollect = _cursor.getInt(_cursorIndexOfCollect) != 0;
                _item.setCollect(_tmpCollect);
                final List<Short> _tmpPattern;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfPattern)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfPattern);
                }
                _tmpPattern = LevelConverters.stringToPattern(_tmp);
                _item.setPattern(_tmpPattern);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Same cleanup as getByTitle: the cursor is closed first, then the query goes back to
            // the pool.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports that no extra type converters are needed; the returned list is immutable and empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
