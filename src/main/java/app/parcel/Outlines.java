/*
 * missingMethodError builds the error but does not throw it; callers throw it.
 */
package app.parcel;

/** Errors for members this build does not have. */
public final class Outlines {
    private Outlines() {}

    public static NoSuchMethodError missingMethodError(String method) {
        return new NoSuchMethodError(method);
    }
}
