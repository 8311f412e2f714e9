/*
 * Room type converters that store a List<Catalog> and a List<Pattern>, each as one Gson JSON text
 * column. Each element type has one writer and one reader. Room tells the pairs apart by parameter
 * and return types, so the two String-returning writers differ only in the list they take. Both
 * readers rebuild the generic list type at runtime from the element class.
 */
package com.dorralix.realdarbuka.db.room.convertors;

import androidx.room.TypeConverter;

import com.dorralix.realdarbuka.db.room.model.Catalog;
import com.dorralix.realdarbuka.db.room.model.Pattern;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProjectConverters {
  private static final Gson gson = new Gson();

  @TypeConverter
  public static String toJson(List<Catalog> catalogList) {
    return gson.toJson(catalogList);
  }

  @TypeConverter
  public static String toJsonList(List<Pattern> patternList) {
    return gson.toJson(patternList);
  }

  @TypeConverter
  public static List<Catalog> fromJsonCatalogList(String json) {
    // Null or empty text becomes a new empty list rather than null. The Pattern reader below does
    // the same.
    if (json == null || json.isEmpty()) return new ArrayList<>();
    Type type = TypeToken.getParameterized(List.class, Catalog.class).getType();
    return gson.fromJson(json, type);
  }

  @TypeConverter
  public static List<Pattern> fromJsonPatternList(String json) {
    if (json == null || json.isEmpty()) return new ArrayList<>();
    Type type = TypeToken.getParameterized(List.class, Pattern.class).getType();
    return gson.fromJson(json, type);
  }
}
