/*
 * Stores the track list as gzipped, Base64-encoded JSON through GzipJson and reads it back.
 * decodeTracks never returns null: a null column is logged as an error, while empty input, a
 * failed gunzip or a JSON null each give an empty list.
 */
package com.dorralix.realdarbuka.db.room.convertors;

import android.util.Log;

import androidx.room.TypeConverter;

import com.dorralix.realdarbuka.groovemaker.model.GmTrack;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

public class GrooveMakerConverters {
    private static final Gson gson = new Gson();

    @TypeConverter
    public static String encodeTracks(List<GmTrack> tracks) {
        return GzipJson.gzip(gson.toJson(tracks), "tracks");
    }

    @TypeConverter
    public static List<GmTrack> decodeTracks(String json) {
        // A null column is logged, since it points to a read failure; an empty string returns an
        // empty list without any log.
        if (json == null || json.isEmpty()) {
            if (json == null) {
                Log.e("GrooveMakerConverters", "tracks column is NULL — possible CursorWindow overflow of a legacy row");
            }
            return new ArrayList<>();
        }
        Type type = TypeToken.getParameterized(List.class, GmTrack.class).getType();
        List<GmTrack> tracks = null;
        // Plain JSON passes through gunzip unchanged, so uncompressed rows still load.
        String plain = GzipJson.gunzip(json, "tracks");
        if (plain != null) {
            tracks = gson.fromJson(plain, type);
        }
        return tracks != null ? tracks : new ArrayList<>();
    }
}
