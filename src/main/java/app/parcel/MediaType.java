/*
 * Checks only the type/subtype part on parse and keeps the whole trimmed header; charset scans the
 * parameters again each time it is called.
 */
package app.parcel;

import java.nio.charset.Charset;
import java.util.Locale;

/** A Content-Type value such as "application/json; charset=utf-8". */
public final class MediaType {
  public final String mediaType;

  MediaType(String mediaType) {
    this.mediaType = mediaType;
  }

  /** Throws IllegalArgumentException when value is not a type/subtype pair. */
  public static MediaType parse(String value) {
    String type = value.split(";", 2)[0].trim();
    int slash = type.indexOf('/');
    // Rejects "json" (no slash), "/json", "application/" and "a/b/c"; accepts "application/json;
    // charset=utf-8".
    if (slash <= 0 || slash == type.length() - 1 || type.indexOf('/', slash + 1) >= 0) {
      throw new IllegalArgumentException("No subtype found for: \"" + value + "\"");
    }
    return new MediaType(value.trim());
  }

  /** The charset parameter, or null when there is none or it is not supported. */
  public Charset charset() {
    for (String parameter : mediaType.split(";")) {
      String[] pair = parameter.trim().split("=", 2);
      // The first element is the type itself and has no '=', so it is skipped. The parameter name
      // matches regardless of case, and quotes are removed from the value, so CharSet="UTF-8"
      // gives UTF-8. The first charset parameter wins.
      if (pair.length == 2 && pair[0].trim().toLowerCase(Locale.US).equals("charset")) {
        try {
          // Charset.forName throws IllegalCharsetNameException or UnsupportedCharsetException,
          // both RuntimeExceptions, and either one becomes null here.
          return Charset.forName(pair[1].trim().replace("\"", ""));
        } catch (RuntimeException e) {
          return null;
        }
      }
    }
    return null;
  }

  @Override
  public String toString() {
    return mediaType;
  }
}
