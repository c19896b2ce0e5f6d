/*
 * A stateless static bit helper.
 */
package app.parcel;

/** Packs two 32-bit halves into one long. */
public final class NumberHelpers {
    private NumberHelpers() {}

    /** {@code high} in the upper 32 bits, the low 32 bits of {@code low} below it. */
    public static long combine(long high, long low) {
        // The mask stops a negative low from filling the upper half: combine(1, -1) gives
        // 0x1FFFFFFFF.
        return (high << 32) | (low & 0xffffffffL);
    }
}
