/*
 * Feedback key strings; OEMCONFIG_KEY tags the SUCCESS entry that FeedbackManager adds.
 */
package com.lorletix.oemconfig.feedback

object FeedbackConstants {
    const val OEMCONFIG_KEY = "MetaOemConfig"
    const val MIGRATION_KEY = "MIGRATION"
}
