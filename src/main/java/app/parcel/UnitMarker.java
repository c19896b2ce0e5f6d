/*
 * Generic empty marker interface annotated as thread-safe and null-checked at runtime.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;
import com.facebook.infer.annotation.ThreadSafe;

@Nullsafe(Nullsafe.Mode.RUNTIME)
@ThreadSafe
public interface UnitMarker<UnitType> {
}
