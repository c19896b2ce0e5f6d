/*
 * Delegates to BuilderInstances.mutableInstance, so it returns the builder's instance only after
 * copyOnWrite has run.
 */
package app.parcel;

/** The message a builder is writing to; see {@link BuilderInstances}. */
public final class BuilderHelper {
  private BuilderHelper() {}

  public static <M extends GeneratedMessageLite<M, B>, B extends GeneratedMessageLiteBuilder<M, B>>
      M mutableInstance(GeneratedMessageLiteBuilder<M, B> builder) {
    return BuilderInstances.mutableInstance(builder);
  }
}
