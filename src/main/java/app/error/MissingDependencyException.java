package app.error;

import app.bytes.Dependency;

public final class MissingDependencyException extends UnsupportedOperationException {
  private final Dependency dependency;

  public MissingDependencyException(Dependency unmetDependency) {
    this.dependency = unmetDependency;
  }

  @Override
  public String getMessage() {
    // Built on each call from the dependency; a null dependency gives "Missing null".
    return "Missing ".concat(String.valueOf(dependency));
  }
}
