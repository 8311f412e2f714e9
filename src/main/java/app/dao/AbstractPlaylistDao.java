/*
 * Returns the shared, immutable raw empty list from java.util.Collections.
 */
package app.dao;

import java.util.Collections;
import java.util.List;

public abstract class AbstractPlaylistDao implements IntegerListDataType {
  public static List emptyList() {
    return Collections.EMPTY_LIST;
  }
}
