/*
 * Empty marker interface annotated as thread-safe; it declares no methods.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

import javax.annotation.concurrent.ThreadSafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
@ThreadSafe
public interface ThreadSafeMarker {
}
