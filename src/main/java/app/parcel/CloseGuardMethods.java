/*
 * Holds the two reflected CloseGuard methods together, so they can be invoked later.
 */
package app.parcel;

import java.lang.reflect.Method;

/** CloseGuard.get() and CloseGuard.open(String). */
public final class CloseGuardMethods {
  public final Method factoryMethod;
  public final Method openMethod;

  public CloseGuardMethods(Method factoryMethod, Method openMethod) {
    this.factoryMethod = factoryMethod;
    this.openMethod = openMethod;
  }
}
