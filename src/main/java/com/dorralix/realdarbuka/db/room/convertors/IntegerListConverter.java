package com.dorralix.realdarbuka.db.room.convertors;

import o6.d_2;

/**
 * The gson field is created once per class and shared by every call.
 */
public class IntegerListConverter {
  private static final d_2 gson = new d_2();
}
