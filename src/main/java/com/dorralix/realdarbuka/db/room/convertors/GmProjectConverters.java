/*
 * Converts groove-maker project fields to and from strings for database columns, using one shared
 * Gson. Lanes and master FX are written through GzipJson.gzip and read back through
 * GzipJson.gunzip, each with its own log tag. String lists and arranger blocks stay plain JSON.
 * Decoders map null or empty input to an empty list, or to null for master FX.
 */
package com.dorralix.realdarbuka.db.room.convertors;

import androidx.room.TypeConverter;

import com.dorralix.realdarbuka.audio.fx.FxState;
import com.dorralix.realdarbuka.groovemaker.model.GmArrangerBlock;
import com.dorralix.realdarbuka.groovemaker.model.GmLane;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

public class GmProjectConverters {
    private static final Gson gson = new Gson();

    /**
     * Plain JSON with no compression, so the plain-JSON decoders such as decodeStringList and
     * decodeArrangerBlocks can read the result directly.
     */
    @TypeConverter
    public static String toJson(List<String> list) {
        return gson.toJson(list);
    }

    /**
     * A null state is stored as null rather than as the JSON text "null", and decodeMasterFx maps
     * it back to null.
     */
    @TypeConverter
    public static String encodeMasterFx(FxState fxState) {
        if (fxState == null) {
            return null;
        }
        return GzipJson.gzip(gson.toJson(fxState), "masterfx");
    }

    /**
     * Lists serialize to text starting with '[', so if compression fails and plain text is stored,
     * gunzip still passes it through on read.
     */
    @TypeConverter
    public static String encodeLanes(List<GmLane> lanes) {
        return GzipJson.gzip(gson.toJson(lanes), "lanes");
    }

    @TypeConverter
    public static String toPlainJson(List<GmArrangerBlock> list) {
        return gson.toJson(list);
    }

    /**
     * Reads plain JSON only and never calls gunzip, so a compressed value here would fail to
     * parse.
     */
    @TypeConverter
    public static List<String> decodeStringList(String json) {
        if (json == null || json.isEmpty()) return new ArrayList<>();
        Type type = TypeToken.getParameterized(List.class, String.class).getType();
        return gson.fromJson(json, type);
    }

    @TypeConverter
    public static FxState decodeMasterFx(String json) {
        if (json == null || json.isEmpty()) return null;
        // gunzip returns plain JSON unchanged, so uncompressed values still decode; a null result
        // means the Base64 or gzip step failed and was already logged.
        String plain = GzipJson.gunzip(json, "masterfx");
        if (plain != null) {
            return gson.fromJson(plain, FxState.class);
        }
        return null;
    }

    /**
     * Returns an empty list rather than null for null or empty input, for a failed gunzip, and for
     * stored JSON that parses to null.
     */
    @TypeConverter
    public static List<GmLane> decodeLanes(String json) {
        if (json == null || json.isEmpty()) return new ArrayList<>();
        Type type = TypeToken.getParameterized(List.class, GmLane.class).getType();
        List<GmLane> lanes = null;
        String plain = GzipJson.gunzip(json, "lanes");
        if (plain != null) {
            lanes = gson.fromJson(plain, type);
        }
        return lanes != null ? lanes : new ArrayList<>();
    }

    /**
     * Plain JSON like decodeStringList; no gzip step is tried.
     */
    @TypeConverter
    public static List<GmArrangerBlock> decodeArrangerBlocks(String json) {
        if (json == null || json.isEmpty()) return new ArrayList<>();
        Type type = TypeToken.getParameterized(List.class, GmArrangerBlock.class).getType();
        return gson.fromJson(json, type);
    }
}
