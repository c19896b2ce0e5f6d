/*
 * A public static nullable field, so every reader must handle null until a delegate is stored.
 */
package app.parcel;

import javax.annotation.Nullable;

/** The registered loader delegate; set once under the class lock. */
public final class LoaderDelegateHolder {
  @Nullable public static LoaderDelegate delegate;

  private LoaderDelegateHolder() {}
}
