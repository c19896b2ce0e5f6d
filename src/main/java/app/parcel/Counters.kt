/*
 * Holds three mutable int counts, exposed to Java as plain fields, each starting at zero.
 */
package app.parcel

import kotlin.jvm.JvmField

class Counters {
    @JvmField
    var primaryCount: Int = 0

    @JvmField
    var secondaryCount: Int = 0

    @JvmField
    var tertiaryCount: Int = 0
}
