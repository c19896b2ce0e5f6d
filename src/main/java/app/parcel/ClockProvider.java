/*
 * Stateless marker object; EMPTY and DEFAULT are one shared instance, and the int constructor
 * ignores its argument.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class ClockProvider implements ThreadSafeMarker {
   public static final ClockProvider EMPTY = new ClockProvider(0);
   public static final ClockProvider DEFAULT = EMPTY;

   public ClockProvider() {}

   public ClockProvider(int i) {}
}
