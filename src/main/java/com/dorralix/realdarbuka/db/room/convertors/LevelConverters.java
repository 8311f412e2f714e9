/*
 * Room type converters that store a List<LevelPattern> in a single text column as Gson JSON and
 * rebuild the list on reading. toJson and fromJson are the two directions of the same mapping.
 */
package com.dorralix.realdarbuka.db.room.convertors;

import androidx.room.TypeConverter;

import com.dorralix.realdarbuka.db.room.model.LevelPattern;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LevelConverters {
  private static final Gson gson = new Gson();

  @TypeConverter
  public static String toJson(List<LevelPattern> value) {
    return gson.toJson(value);
  }

  @TypeConverter
  public static List<LevelPattern> fromJson(String json) {
    // A null or empty column reads back as a new empty ArrayList, never as null.
    if (json == null || json.isEmpty()) return new ArrayList<>();
    // The element type is built at runtime because List<LevelPattern> loses its type argument
    // through erasure.
    Type type = TypeToken.getParameterized(List.class, LevelPattern.class).getType();
    return gson.fromJson(json, type);
  }
}
