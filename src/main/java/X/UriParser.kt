/*
 * Checks a string against java.net.URI's strict grammar first, and only then builds the Android
 * Uri, whose own parser does not validate.
 */
package X

import android.net.Uri
import java.net.URI
import java.net.URISyntaxException

/** Strict uri parsing. */
object UriParser {
  /** Parses [uri]; a string that is no well-formed RFC 2396 uri is refused with a SecurityException. */
  @JvmStatic
  fun parse(uri: String, reporter: Any?): Uri {
    try {
      URI(uri)
    } catch (e: URISyntaxException) {
      throw SecurityException("Malformed uri: $uri", e)
    }
    return Uri.parse(uri)
  }
}
