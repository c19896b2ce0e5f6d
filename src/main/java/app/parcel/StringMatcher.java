/*
 * Tests substrings without failing on null, optionally ignoring case.
 */
package app.parcel;

/** Null-safe substring tests. */
public final class StringMatcher {
    private StringMatcher() {}

    /** Whether {@code text} holds {@code part}; a null text holds nothing. */
    public static boolean contains(String text, String part, boolean ignoreCase) {
        // Returns false when either argument is null.
        if (text == null || part == null) {
            return false;
        }
        if (!ignoreCase) {
            return text.contains(part);
        }
        // Tries every start where part still fits. In "Hello" with "LL", i=2 matches. An empty
        // part matches at once.
        for (int i = 0; i + part.length() <= text.length(); i++) {
            if (text.regionMatches(true, i, part, 0, part.length())) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsText(String text, String part, boolean ignoreCase) {
        return contains(text, part, ignoreCase);
    }

    public static boolean isBlank(String text) {
        // trim() removes every character at or below U+0020, so whitespace-only text counts as
        // blank.
        return text == null || text.trim().isEmpty();
    }
}
