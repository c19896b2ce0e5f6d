/*
 * Single-constant enum: NONE is the only key type a bound set can have.
 */
package app.parcel

/** The key type of a bound set. */
enum class BoundSetKeyType {
  NONE
}
