/*
 * An unsupported-operation error that carries the unmet Feature and reports it in its message as
 * "Missing " followed by that feature's string form.
 */
package app.error;

import com.google.android.gms.common.Feature;

public final class MissingDependencyException extends UnsupportedOperationException {
  private final Feature dependency;

  public MissingDependencyException(Feature unmetDependency) {
    this.dependency = unmetDependency;
  }

  @Override
  public String getMessage() {
    return "Missing ".concat(String.valueOf(dependency));
  }
}
