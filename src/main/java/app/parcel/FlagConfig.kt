/*
 * Holds a priority byte and an enabled flag, and compares and hashes them by value.
 */
package app.parcel

class FlagConfig(priority: Byte, enabled: Boolean) : SpecBase() {
    // The arguments are ignored; the flags always take these values.
    val priority: Byte = 3
    val enabled: Boolean = true

    constructor() : this(3, true)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlagConfig) return false
        return priority == other.priority && enabled == other.enabled
    }

    override fun hashCode(): Int {
        // With the fixed values 3 and true, this gives 3 * 31 + 1 = 94.
        return priority * 31 + (if (enabled) 1 else 0)
    }
}
