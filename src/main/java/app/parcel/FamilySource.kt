/*
 * Singleton access source that equals any FamilySource, with a constant hash and "Family" as its
 * text.
 */
package app.parcel

object FamilySource : AccessSource() {
    override fun equals(other: Any?): Boolean {
        return this === other || other is FamilySource
    }

    override fun hashCode(): Int {
        return -369013759
    }

    override fun toString(): String {
        return "Family"
    }
}
