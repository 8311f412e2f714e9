/*
 * Holds one Gson instance, created when the class loads and shared by the whole class.
 */
package com.dorralix.realdarbuka.db.room.convertors;

import com.google.gson.Gson;

public class IntegerListConverter {
  private static final Gson gson = new Gson();
}
