/*
 * Abstract base whose only member returns the library's immutable empty list.
 */
package app.dao;

import java.util.Collections;
import java.util.List;

public abstract class AbstractDao implements CatalogDataType {
    public static List emptyList() { return Collections.emptyList(); }
}
