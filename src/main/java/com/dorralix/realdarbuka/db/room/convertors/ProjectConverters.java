package com.dorralix.realdarbuka.db.room.convertors;

import models.CatalogEntity;
import models.Pattern;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import o6.d_2;

import t6.a_2;

public class ProjectConverters {
  private static final d_2 gson = new d_2();

  public static String toJson(List<CatalogEntity> catalogList) {
    return gson.q(catalogList);
  }

  public static String toJsonList(List<Pattern> patternList) {
    return gson.q(patternList);
  }

  /**
   * A null or empty string gives a new empty list instead of null.
   */
  public static List<CatalogEntity> fromJsonCatalogList(String json) {
    if (json == null || json.isEmpty()) return new ArrayList<>();
    // The parameterized List type carries the element class, which erasure would otherwise drop.
    Type type = a_2.c(List.class, CatalogEntity.class).e();
    return gson.h(json, type);
  }

  /**
   * Same empty-input rule as for catalogs: a null or empty string returns a new empty list.
   */
  public static List<Pattern> fromJsonPatternList(String json) {
    if (json == null || json.isEmpty()) return new ArrayList<>();
    Type type = a_2.c(List.class, Pattern.class).e();
    return gson.h(json, type);
  }
}
