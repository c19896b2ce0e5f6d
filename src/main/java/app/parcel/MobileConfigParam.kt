/*
 * The private constructor means instances come only from create or of, which do the same thing;
 * MCParam is a shorter alias for the type.
 */
package app.parcel

/** Typed handle of one mobile config param, identified by its numeric key; [U] is the unit type. */
class MobileConfigParam<T, U> private constructor(@JvmField val key: Long) {
  companion object {
    @JvmStatic fun <T, U> create(key: Long): MobileConfigParam<T, U> = MobileConfigParam(key)

    @JvmStatic fun <T, U> of(key: Long): MobileConfigParam<T, U> = create(key)
  }
}

typealias MCParam<T, U> = MobileConfigParam<T, U>
