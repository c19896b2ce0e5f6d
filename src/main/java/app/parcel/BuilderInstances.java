/*
 * Gives callers direct write access to the message held by a builder.
 */
package app.parcel;

/** The message a builder is writing to, copied first if it was already built. */
public final class BuilderInstances {
  private BuilderInstances() {}

  public static <M extends GeneratedMessageLite<M, B>, B extends GeneratedMessageLiteBuilder<M, B>>
      M mutableInstance(GeneratedMessageLiteBuilder<M, B> builder) {
    // instance is read only after copyOnWrite, so the caller gets whatever message that call
    // leaves in place.
    builder.copyOnWrite();
    return builder.instance;
  }
}
