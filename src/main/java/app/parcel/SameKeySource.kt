/*
 * Singleton access source that equals any SameKeySource, with a constant hash and "SameKey" as its
 * text.
 */
package app.parcel

object SameKeySource : AccessSource() {
    override fun equals(other: Any?): Boolean {
        return this === other || other is SameKeySource
    }

    override fun hashCode(): Int {
        return 97969948
    }

    override fun toString(): String {
        return "SameKey"
    }
}
