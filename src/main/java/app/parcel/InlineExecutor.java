/*
 * Exposes ImmediateExecutor's shared instance under a second name, so callbacks run synchronously
 * on the calling thread.
 */
package app.parcel;

import java.util.concurrent.Executor;

/** Runs each callback on the thread that delivers it. */
public final class InlineExecutor {
  public static final Executor INSTANCE = ImmediateExecutor.INSTANCE;

  private InlineExecutor() {}
}
