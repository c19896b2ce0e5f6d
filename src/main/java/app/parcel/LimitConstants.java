/*
 * Holds DEFAULT_LIMIT, a long produced by NumberHelpers.combine from 3 and 2147483647.
 */
package app.parcel;

import com.facebook.infer.annotation.Nullsafe;

@Nullsafe(Nullsafe.Mode.LOCAL)
public abstract class LimitConstants {
    public final static long DEFAULT_LIMIT = NumberHelpers.combine(3L, 2147483647L);
}
