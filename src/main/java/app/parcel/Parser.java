/*
 * One method that turns a coded stream into an M, resolving extensions through registry.
 */
package app.parcel;

/** Parses messages of type M. */
public interface Parser<M> {
  M parsePartialFrom(CodedInputStream input, ExtensionRegistryLite registry)
      throws InvalidProtocolBufferException;
}
