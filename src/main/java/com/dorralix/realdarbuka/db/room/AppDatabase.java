package com.dorralix.realdarbuka.db.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.dao.GmProjectDao;
import app.dao.LevelDao;
import app.dao.PlaylistDao;
import app.dao.ProjectDao;

import com.dorralix.realdarbuka.db.room.entity.GmProjectEntity;
import com.dorralix.realdarbuka.db.room.entity.GrooveMakerProjectEntity;
import com.dorralix.realdarbuka.db.room.entity.GrooveProjectEntity;
import com.dorralix.realdarbuka.db.room.entity.LevelEntity;
import com.dorralix.realdarbuka.db.room.entity.PlaylistEntity;

/**
 * The app's one database: the groove projects, the game levels, the playlist and the studio's songs and sequences. Room builds its
 * code from the annotations.
 */
@Database(entities = {GmProjectEntity.class, GrooveMakerProjectEntity.class, GrooveProjectEntity.class, LevelEntity.class,
        PlaylistEntity.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database")
                    // The repositories read on the caller's thread, the screens' main thread too.
                    .allowMainThreadQueries().build();
        }
        return instance;
    }

    /** The groove projects. */
    public abstract ProjectDao getPatternDao();

    /** The game levels. */
    public abstract LevelDao getPlaylistDao();

    /** The playlist: recordings, songs and videos. */
    public abstract PlaylistDao getGrooveProjectDao();

    public abstract GmProjectDao getGmProjectDao();
}
