/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package app.parcel;

/** No persisted id is known for a query, so it cannot be sent. */
public final class PersistedIdException extends Exception {
  public PersistedIdException(String message) {
    super(message);
  }
}
