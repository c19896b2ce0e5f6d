/*
 * Holds an immutable token value with a boot-counted expiry, an absolute expiry and an optional
 * uuid, created only through the of factory because the constructor is private. Equality and
 * hashing use the same four fields, so equal tokens always hash alike.
 */
package com.lorletix.auth.credentials

import java.util.Arrays
import javax.annotation.concurrent.Immutable

@Immutable
class ExpirableToken private constructor(
  @JvmField
  val value: String,
  @JvmField
  val expirationTime: BootCountedRealtime,
  @JvmField
  val absoluteExpirationTime: Long,
  @JvmField
  val uuid: String? = null
) {

  companion object {

    @JvmStatic
    fun of(
      value: String,
      expirationTime: BootCountedRealtime,
      absoluteExpirationTime: Long = 0,
      uuid: String? = null,
    ): ExpirableToken =
      ExpirableToken(value, expirationTime, absoluteExpirationTime, uuid)
  }

  override fun equals(other: Any?): Boolean =
    other is ExpirableToken &&
      value == other.value &&
      expirationTime == other.expirationTime &&
      uuid == other.uuid &&
      absoluteExpirationTime == other.absoluteExpirationTime

  override fun hashCode(): Int =
    Arrays.hashCode(arrayOf<Any?>(value, expirationTime, absoluteExpirationTime, uuid))

  /**
   * The value and uuid are left out, so the token text does not appear in the string form.
   */
  override fun toString(): String {
    return StringBuilder().append("ExpirableToken{<...>,").append(expirationTime).append(',').append(
      this.absoluteExpirationTime).toString()
  }

  /**
   * Valid only while the clock is below the absolute expiry minus the margin; for example, an
   * expiry of 1000 and a margin of 100 leave times under 900 valid.
   */
  fun isTokenValid(currHwClockTime: Long, timeToTokenValidHours: Long): Boolean {
    val effExpirationTime = absoluteExpirationTime - timeToTokenValidHours
    return currHwClockTime < effExpirationTime
  }
}
