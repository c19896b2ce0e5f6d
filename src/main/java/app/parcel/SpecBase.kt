/*
 * Open base class with no members, extended by specs such as QplSpec, FlagConfig and CommonSpec.
 */
package app.parcel

open class SpecBase
