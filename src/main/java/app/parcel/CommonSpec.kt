/*
 * An abstract SpecBase subtype that adds no members of its own.
 */
package app.parcel

abstract class CommonSpec : SpecBase() {

}
