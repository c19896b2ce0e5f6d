/*
 * Singleton access source that equals any ThirdPartySource, with a constant hash and "ThirdParty"
 * as its text.
 */
package app.parcel

object ThirdPartySource : AccessSource() {
    override fun equals(other: Any?): Boolean {
        return this === other || other is ThirdPartySource
    }

    override fun hashCode(): Int {
        return -951760932
    }

    override fun toString(): String {
        return "ThirdParty"
    }
}
