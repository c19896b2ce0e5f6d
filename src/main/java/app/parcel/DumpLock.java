/*
 * Empty class; ResponseHandler synchronizes on its Class object.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public final class DumpLock {
}
