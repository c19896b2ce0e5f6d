package com.lorletix.auth.credentials

import javax.annotation.concurrent.Immutable

/**
 * @param userId the current logged in user id
 * @param accessToken the existing access token granted for accessing the data
 * on behalf of the logged in user
 */
@Immutable
class Credentials @JvmOverloads constructor(
  val userId: String?,
  @JvmField val accessToken: String?,
  val deviceScopedAccessToken: ExpirableToken? = null
)
