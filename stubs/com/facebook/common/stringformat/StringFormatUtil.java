// Stand-in for the maker's common string library: formatting that does not depend on the device
// locale.
package com.facebook.common.stringformat;

import java.util.Locale;

public final class StringFormatUtil {
    private StringFormatUtil() {}

    /** Formats with the US locale, so digits and separators are the same on every device. */
    public static String formatStrLocaleSafe(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
