package com.lorletix.privacy.pages

import java.util.Locale

/**
 * Locale.forLanguageTag does not throw on a malformed tag; it returns a partial or empty locale,
 * so a typo here fails silently.
 */
val supportedLocales =
    listOf(
            "da-DK", // Danish
            "de-DE", // German
            "en-US", // English
            "en-GB", // English
            "es-ES", // Spanish (European)
            "es-US", // Spanish (American)
            "fi-FI", // Finnish
            "fr-CA", // French (Canadian)
            "fr-FR", // French (European)
            "it-IT", // Italian
            "ja-JP", // Japanese
            "nb-NO", // Norwegian
            "nl-NL", // Dutch
            "pl-PL", // Polish
            "sv-SE" // Swedish
        )
        .map { Locale.forLanguageTag(it) }

/** Offline privacy pages; [slug] is the URI path and the file name prefix of each page. */
enum class PrivacyPage(val slug: String) {
  TERMS("terms"),
}
