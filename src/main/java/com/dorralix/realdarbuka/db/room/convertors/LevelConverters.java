package com.dorralix.realdarbuka.db.room.convertors;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import models.LevelPatternEntity;

import o6.d_2;

import t6.a_2;

public class LevelConverters {
  private static final d_2 gson = new d_2();

  public static String toJson(List<LevelPatternEntity> value) {
    return gson.q(value);
  }

  /**
   * A null or empty string gives a new empty mutable list, so callers never get null back for a
   * missing value.
   */
  public static List<LevelPatternEntity> fromJson(String json) {
    if (json == null || json.isEmpty()) return new ArrayList<>();
    // The element type is built at runtime because List<LevelPatternEntity> loses its type
    // argument through erasure.
    Type type = a_2.c(List.class, LevelPatternEntity.class).e();
    return gson.h(json, type);
  }
}
