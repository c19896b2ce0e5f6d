package app.parcel;

/** Executor choice of the quick log builder; DEFAULT is the builder's own. */
public final class ExecutorProvider {
  /**
   * The shared instance; the class carries no fields.
   */
  public static final ExecutorProvider DEFAULT = new ExecutorProvider();
}
