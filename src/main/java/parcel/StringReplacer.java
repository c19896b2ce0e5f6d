/*
 * Replaces text with no regex meaning on either side. The search text is quoted into a pattern,
 * and the replacement is quoted so that $ and \ stay literal.
 */
package parcel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Literal text replacement, optionally ignoring case. */
public final class StringReplacer {
    private StringReplacer() {}

    private static Pattern literal(String text, boolean ignoreCase) {
        // UNICODE_CASE extends case-insensitive matching to non-ASCII letters, so É matches é.
        return Pattern.compile(Pattern.quote(text), ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
    }

    public static String replaceText(String text, String oldText, String newText, boolean ignoreCase) {
        return literal(oldText, ignoreCase).matcher(text).replaceAll(Matcher.quoteReplacement(newText));
    }

    public static String replaceFirstText(String text, String oldText, String newText, boolean ignoreCase) {
        return literal(oldText, ignoreCase).matcher(text).replaceFirst(Matcher.quoteReplacement(newText));
    }
}
