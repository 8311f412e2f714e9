/*
 * An unchecked exception that carries only a message, passed straight to RuntimeException.
 */
package app.lazy;

public final class LazyException extends RuntimeException {
   public LazyException(final String message) {
      super(message);
   }
}
