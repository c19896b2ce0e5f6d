/*
 * Handle executeOn returns when no persisted id exists and nothing was sent.
 */
package app.parcel;

public final class EmptyHandle implements QueryHandle {
}
