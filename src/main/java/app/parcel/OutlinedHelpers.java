/*
 * matches needs the whole text to fit the pattern, not just a part of it. The factories only build
 * exceptions, so callers must throw them.
 */
package app.parcel;

import java.util.regex.Pattern;

/** Pattern matching and exception factories. */
public final class OutlinedHelpers {
    private OutlinedHelpers() {}

    public static boolean matches(CharSequence text, Pattern pattern) {
        return pattern.matcher(text).matches();
    }

    public static NullPointerException nullPointer(String message) {
        return new NullPointerException(message);
    }

    public static RuntimeException newRuntimeException(String message) {
        return new RuntimeException(message);
    }
}
