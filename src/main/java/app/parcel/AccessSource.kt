/*
 * Abstract base with no members, extended by the access-source kinds.
 */
package app.parcel

abstract class AccessSource
